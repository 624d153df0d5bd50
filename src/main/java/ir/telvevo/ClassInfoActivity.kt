package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class ClassInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The "groupId" extra wins over "classId"; if neither is set, the screen gets an empty id,
        // never null.
        val groupOrClassId = intent.getStringExtra("groupId")
            ?: intent.getStringExtra("classId") ?: ""
        val myMobile = intent.getStringExtra("myMobile") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    ClassInfoScreen(
                        groupOrClassId = groupOrClassId,
                        myMobile = myMobile,
                        onBack = ::finish
                    )
                }
            }
        }
    }
}
