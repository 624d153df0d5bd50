/*
 * Immutable user record; role defaults to "user", isContact to true, addedAt to zero.
 */
package ir.telvevo

data class UserInfo(val name:String, val mobile:String, val isOnline:Boolean, val lastActivity:String,
    val role:String="user", val chatId:String="", val ext:String="", val isContact:Boolean=true, val addedAt:Long=0)
