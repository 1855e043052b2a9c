/*
 * Room queries that save, delete and read login rows by their slot number.
 */
package com.lansanix.destination.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LoginDao {
    /**
     * REPLACE overwrites any row that has the same currentUser key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUser(user: LoginUser)

    @Query("DELETE FROM loginUser WHERE currentUser = :current")
    suspend fun deleteUser(current: Int = 1)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM loginUser WHERE currentUser = :current")
    suspend fun getUser(current: Int = 1): LoginUser?
}
