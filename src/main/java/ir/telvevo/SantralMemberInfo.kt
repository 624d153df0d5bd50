/*
 * Holds one member's fields as strings; avatar and ext default to empty when omitted.
 */
package ir.telvevo

data class SantralMemberInfo(
                        val mobile: String, val name: String, val role: String, val joinedAt: String,
                        val addedBy: String, val avatar: String = "",
                        val ext: String = ""   // شمارهٔ داخلی در سانترال
                    )
