package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Encrypted backup secret stored as ciphertext and IV. Singleton row (id = 0).
 */
@Entity(tableName = "backup_secret")
public data class BackupSecretEntity(
    @PrimaryKey
    public val id: Int = 0,
    public val ciphertext: String,
    public val iv: String,
)
