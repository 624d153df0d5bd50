package ir.telvevo

import androidx.compose.runtime.MutableState

import ir.telvevo.core.database.AppDatabase

suspend fun loadUserProfile(db: AppDatabase, myMobile: MutableState<String>, myName: MutableState<String>) {
    val user = db.userProfileDao().getUserProfile()
    // A missing profile or a null field becomes an empty string, so both states are always
    // written.
    val mobileValue = if (user?.mobile != null) user.mobile else ""
    writeMyMobile(myMobile, mobileValue)
    val nameValue = if (user?.name != null) user.name else ""
    writeMyName(myName, nameValue)
}
