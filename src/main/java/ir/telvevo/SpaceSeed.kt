/*
 * Process-wide holder of the current group's membership settings, refreshed by load from the
 * database's groupMembershipDao.
 */
package ir.telvevo

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.runBlocking

object SpaceSeed {
    @Volatile var groupId: String = ""
    @Volatile var isMember: Boolean = true
    @Volatile var whoCanPost: String = "all"
    @Volatile var isMeAdmin: Boolean = false

    fun load(database: AppDatabase, groupId: String) {
        // Defaults are reset first, so an empty id, a missing row or a failing query leaves
        // member, everyone-can-post and non-admin.
        this.groupId = groupId; isMember = true; whoCanPost = "all"; isMeAdmin = false
        if (groupId.isEmpty()) return
        try {
            // runBlocking blocks the calling thread until the DAO query returns.
            runBlocking {
                val e = database.groupMembershipDao().get(groupId)
                if (e != null) { isMember = e.isMember; whoCanPost = e.whoCanPost; isMeAdmin = e.isMeAdmin }
            }
        } catch (_: Exception) {}
    }
}
