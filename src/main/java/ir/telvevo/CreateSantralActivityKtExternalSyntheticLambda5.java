/*
 * Lets one Function2 value taking a Composer and an Int stand in for any of three screens: create
 * santral, conversations or santral setup. Each constructor fixes the tag and stores its captured
 * values in first, flag and second. invoke casts those values back and forwards them, with the
 * Composer and Int, to the matching composable.
 */
package ir.telvevo;

import android.content.Context;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; classId selects which of the three captured bodies runs.
public final class CreateSantralActivityKtExternalSyntheticLambda5 implements Function2 {
    public final byte classId;
    public final Object first;
    public final boolean flag;
    public final Object second;

    public CreateSantralActivityKtExternalSyntheticLambda5(MutableState mutableState, boolean z, SnapshotStateList snapshotStateList) {
        this.classId = 0;
        this.first = mutableState;
        this.flag = z;
        this.second = snapshotStateList;
    }

    /**
     * The field order differs from the argument order here: the MutableState goes to first and the
     * Function1 to second. Case 1 of invoke reads the fields in exactly that layout.
     */
    public CreateSantralActivityKtExternalSyntheticLambda5(Function1 function1, MutableState mutableState, boolean z) {
        this.classId = 1;
        this.first = mutableState;
        this.flag = z;
        this.second = function1;
    }

    public CreateSantralActivityKtExternalSyntheticLambda5(boolean z, ManagedActivityResultLauncher managedActivityResultLauncher, Context context) {
        this.classId = 2;
        this.first = managedActivityResultLauncher;
        this.flag = z;
        this.second = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A classId of 2 or any other value besides 0 and 1 falls to the default branch, which
        // runs santralSetupComposable.
        switch (this.classId) {
            case 0:
                // The second argument is unboxed from Integer, so anything other than a non-null
                // Integer throws here.
                int intValue = ((Integer) obj2).intValue();
                return CreateSantralActivityKt.createSantralComposable((MutableState) this.first, this.flag, (SnapshotStateList) this.second, (Composer) obj, intValue);
            case 1:
                int intValue2 = ((Integer) obj2).intValue();
                return ConversationsActivityKt.conversationsComposable((Function1) this.second, this.flag, (MutableState) this.first, (Composer) obj, intValue2);
            default:
                int intValue3 = ((Integer) obj2).intValue();
                return SantralSetupActivityKt.santralSetupComposable(this.flag, (ManagedActivityResultLauncher) this.first, (Context) this.second, (Composer) obj, intValue3);
        }
    }
}
