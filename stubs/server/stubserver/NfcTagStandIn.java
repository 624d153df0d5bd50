/*
 * Stand-in for a writable NFC tag (NFC Forum type 2, NDEF), for tests: there is no NFC controller under
 * Robolectric, so this plays the tag service (android.nfc.INfcTag) behind an android.nfc.Tag at the seam that
 * the app's NfcTagWriter uses (Ndef.get, connect, isWritable, getMaxSize, writeNdefMessage, close). It keeps the
 * NDEF message written to it. Hand tag() to the reader callback (ShadowNfcAdapter.dispatchTagDiscovered).
 */
package stubserver;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.IBinder;

public final class NfcTagStandIn implements INfcTag {
    /** TagTechnology.NDEF, and android.nfc.ErrorCodes SUCCESS / ERROR_IO. */
    private static final int TECH_NDEF = 6;
    private static final int SUCCESS = 0;
    private static final int ERROR_IO = -1;

    private final int capacity;
    private final boolean writable;
    private volatile NdefMessage message;

    /** A tag of [capacity] NDEF bytes; a read-only tag refuses writes. */
    public NfcTagStandIn(int capacity, boolean writable) {
        this.capacity = capacity;
        this.writable = writable;
    }

    /** The tag as the NFC controller would report it on discovery. */
    public Tag tag() {
        Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, capacity);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        if (message != null) ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        Tag tag = new Tag(new byte[] {4, 0x12, 0x34, 0x56, 0x78, 0x1a, 0x2b}, new int[] {TECH_NDEF},
                new Bundle[] {ndef}, 1, 0L, this);
        // Robolectric's ShadowBasicTagTechnology takes Ndef.connect()/close() without reaching the tag service,
        // so the tag reports NDEF as connected from the start, as a real connect() leaves it.
        tag.setConnectedTechnology(TECH_NDEF);
        return tag;
    }

    /** The NDEF message last written to the tag, or null. */
    public NdefMessage written() {
        return message;
    }

    @Override public int connect(int handle, int tech) {
        return tech == TECH_NDEF ? SUCCESS : ERROR_IO;
    }

    @Override public int reconnect(int handle) {
        return SUCCESS;
    }

    @Override public int[] getTechList(int handle) {
        return new int[] {TECH_NDEF};
    }

    @Override public boolean isNdef(int handle) {
        return true;
    }

    @Override public boolean isPresent(int handle) {
        return true;
    }

    @Override public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        return null;
    }

    @Override public NdefMessage ndefRead(int handle) {
        return message;
    }

    @Override public int ndefWrite(int handle, NdefMessage msg) {
        if (!writable || msg.toByteArray().length > capacity) return ERROR_IO;
        message = msg;
        return SUCCESS;
    }

    @Override public int ndefMakeReadOnly(int handle) {
        return ERROR_IO;
    }

    @Override public boolean ndefIsWritable(int handle) {
        return writable;
    }

    @Override public int formatNdef(int handle, byte[] key) {
        return ERROR_IO;
    }

    @Override public Tag rediscover(int handle) {
        return tag();
    }

    @Override public int setTimeout(int tech, int timeout) {
        return SUCCESS;
    }

    @Override public int getTimeout(int tech) {
        return 0;
    }

    @Override public void resetTimeouts() {
    }

    @Override public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override public int getMaxTransceiveLength(int tech) {
        return capacity;
    }

    @Override public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override public IBinder asBinder() {
        return null;
    }
}
