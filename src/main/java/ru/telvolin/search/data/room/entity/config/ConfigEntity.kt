/*
 * Defines the Room row stored in features_config_table: one feature per _id, with its name and
 * enabled flag, and its update date and values kept as plain strings.
 */
package ru.telvolin.search.data.room.entity.config

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "features_config_table")
data class ConfigEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    @JvmField val id: Long,

    @ColumnInfo(name = "feature_name")
    @JvmField val name: String,

    @ColumnInfo(name = "update_date")
    @JvmField val updateDate: String,

    @ColumnInfo(name = "is_enabled")
    @JvmField val isEnabled: Boolean,

    @ColumnInfo(name = "values")
    @JvmField val values: String
)
