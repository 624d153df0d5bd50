package ir.telvevo

// Opens a room for editing in SantralSetupScreen
internal class EditRoomAction(
    val room: SetupRoom,
    val editRoom: androidx.compose.runtime.MutableState<SetupRoom?>
) : () -> Unit {
    override fun invoke() {
        // Any non-null value here marks this room as being edited.
        editRoom.value = room
    }
}
