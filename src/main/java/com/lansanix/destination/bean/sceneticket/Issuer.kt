/*
 * Holds an issuer's account, contact, contract, banking and payment-timing details as one
 * immutable value, with only the identifier given a concrete type.
 */
package com.lansanix.destination.bean.sceneticket

/**
 * Being a data class, equality, hashCode, toString and copy cover every constructor property, so
 * two instances differ if any field differs. Each field except id is non-null Any, so readers must
 * cast values before using them as text, numbers or dates.
 */
data class Issuer(
    val adminLogin: Any,
    val adminPassword: Any,
    val applicationName: Any,
    val bank: Any,
    val businessContact: Any,
    val businessContactEmail: Any,
    val businessLicense: Any,
    val businessTel: Any,
    val city: Any,
    val contractEndTime: Any,
    val contractStartTime: Any,
    val corporate: Any,
    val corporateIdentity: Any,
    val corporateIdentityCertificate: Any,
    val correspondenceAddress: Any,
    val customerContact: Any,
    val customerContactEmail: Any,
    val customerTel: Any,
    val id: String,
    val industryCategory: Any,
    val merchantKey: Any,
    val notifyUrl: Any,
    val now: Any,
    val organizationCode: Any,
    val organizationName: Any,
    val parameter: Any,
    val paymentDays: Any,
    val paymentHours: Any,
    val paymentMinutes: Any,
    val rate: Any,
    val refundNotifyUrl: Any,
    val registrationNumber: Any,
    val settleBankAccount: Any,
    val settleBankAccountName: Any,
    val settlementAgreement: Any,
    val settlementDays: Any,
    val subbranch: Any,
    val technicalContact: Any,
    val technicalContactEmail: Any,
    val technicalTel: Any,
    val vouch: Any,
    val website: Any,
    val withdrawalDays: Any,
    val withdrawalHours: Any,
    val withdrawalMinutes: Any
)
