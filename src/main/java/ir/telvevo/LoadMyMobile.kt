package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase

/** Loads the local profile's mobile number into [myMobile]; empty when none is stored. */
private suspend fun loadMyMobile(db: AppDatabase, myMobile: MutableState<String>) {
    val mobile = db.userProfileDao().getMobileNumber()
    // A missing number becomes "", so callers never see null.
    myMobile.value = mobile ?: ""
}
