/*
 * Room database at schema version 1 whose single table stores LoginUser rows, reached through
 * loginDao.
 */
package com.lansanix.destination.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [LoginUser::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun loginDao(): LoginDao
}
