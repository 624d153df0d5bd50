/*
 * Stores this room's name as the selection, so selection is tracked by name rather than by object.
 */
package ir.telvevo

// Selects a room in SantralSetupScreen
internal class SelectRoomAction(
    val room: SetupRoom,
    val selectedRoom: androidx.compose.runtime.MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        selectedRoom.value = room.name
    }
}
