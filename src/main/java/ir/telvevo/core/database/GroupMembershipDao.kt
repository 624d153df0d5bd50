package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupMembershipDao {
    /**
     * get returns null when no row exists for groupId, and observeIsMember emits null in that
     * case.
     */
    @Query("SELECT * FROM group_membership WHERE groupId = :groupId LIMIT 1")
    suspend fun get(groupId: String): GroupMembershipEntity?

    @Query("SELECT isMember FROM group_membership WHERE groupId = :groupId LIMIT 1")
    fun observeIsMember(groupId: String): Flow<Boolean?>

    /**
     * REPLACE removes any row with the same key and inserts this one, so every column comes from
     * entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: GroupMembershipEntity)

    /**
     * The UPDATE queries below change nothing when no row exists for groupId, so call ensureRow
     * first.
     */
    @Query("UPDATE group_membership SET isMember = :isMember, updatedAt = :updatedAtMillis WHERE groupId = :groupId")
    suspend fun updateMembership(groupId: String, isMember: Boolean, updatedAtMillis: Long = System.currentTimeMillis())

    // Sets who may post and whether this user is an admin of the group
    @Query("UPDATE group_membership SET whoCanPost = :whoCanPost, isMeAdmin = :isMeAdmin, updatedAt = :updatedAtMillis WHERE groupId = :groupId")
    suspend fun updatePerm(groupId: String, whoCanPost: String, isMeAdmin: Boolean, updatedAtMillis: Long = System.currentTimeMillis())

    @Query("DELETE FROM group_membership WHERE groupId = :groupId")
    suspend fun delete(groupId: String)
    
    // Helper to ensure row exists before update
    @Query("INSERT OR IGNORE INTO group_membership (groupId, isMember, whoCanPost, isMeAdmin, updatedAt) VALUES (:groupId, 1, 'all', 0, :updatedAtMillis)")
    suspend fun ensureRow(groupId: String, updatedAtMillis: Long = System.currentTimeMillis())
}
