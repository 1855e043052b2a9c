/*
 * Ties each order kind to a fixed integer. getValue gives 1, 2 or 3, which is one more than each
 * constant's ordinal.
 */
package com.lansanix.yilvbao.app.constants;

/**
 * Kind of the order being paid; the value is passed as the "orderType" extra and kept in
 * PayInfoBean.
 */
public enum OrderType {
    TICKET(1), HOTEL(2), SPECAIL(3);

    private final int value;

    OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
