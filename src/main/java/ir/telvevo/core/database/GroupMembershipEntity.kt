/*
 * Room entity holding one group's membership flags, keyed by groupId, so each group has at most
 * one row.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "group_membership")
public data class GroupMembershipEntity(
  @PrimaryKey
  public val groupId: String,
  public val isMember: Boolean,
  public val whoCanPost: String = "all",
  public val isMeAdmin: Boolean = false,
  public val updatedAt: Long = System.currentTimeMillis(),
)
