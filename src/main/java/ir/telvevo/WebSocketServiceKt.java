/*
 * Holds one process-wide volatile flag, false at startup and visible across threads.
 */
package ir.telvevo;

public final class WebSocketServiceKt {
   static volatile boolean uploadsRestoredThisProcess = false;
}
