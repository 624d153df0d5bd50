package ir.telvevo.call

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle

/**
 * The self-managed Telecom ConnectionService of the app's PhoneAccount (OnpTelecom.handle): Telecom asks it for
 * the Connection of each call that OnpTelecom placed or announced, and OnpTelecom makes it, or refuses a stale one.
 */
class OnpConnectionService : ConnectionService() {

    override fun onCreateIncomingConnection(account: PhoneAccountHandle?, request: ConnectionRequest?): Connection =
        OnpTelecom.create(request, true)

    override fun onCreateOutgoingConnection(account: PhoneAccountHandle?, request: ConnectionRequest?): Connection =
        OnpTelecom.create(request, false)

    override fun onCreateIncomingConnectionFailed(account: PhoneAccountHandle?, request: ConnectionRequest?) {
        OnpTelecom.createFailed(true)
    }

    override fun onCreateOutgoingConnectionFailed(account: PhoneAccountHandle?, request: ConnectionRequest?) {
        OnpTelecom.createFailed(false)
    }
}
