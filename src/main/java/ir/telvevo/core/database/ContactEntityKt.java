package ir.telvevo.core.database;

import kotlin.text.StringsKt;

public final class ContactEntityKt {
    private static final int[] AVATAR_PALETTE = {-15024996, -13710223, -13330213, -6596170, -1618884, -932849, -15294331, -14176672, -14057287, -7453523, -4179669, -812014, -1671646, -14709940, -1499549, -10011977, -16728876, -43230};

    /**
     * A blank last name (empty or whitespace) is dropped, so no trailing space appears.
     */
    public static final String getDisplayName(ContactEntity contactEntity) {
        return StringsKt.isBlank(contactEntity.getLastName()) ? contactEntity.getFirstName() : contactEntity.getFirstName() + " " + contactEntity.getLastName();
    }

    public static final int generateRandomAvatarColor() {
        // nanoTime can be negative, which makes the remainder negative; the check below moves it
        // into 0..17.
        int idx = (int) (System.nanoTime() % AVATAR_PALETTE.length);
        if (idx < 0) {
            idx += AVATAR_PALETTE.length;
        }
        return AVATAR_PALETTE[idx];
    }

    public static final int colorForMobile(String mobile) {
        if (mobile.length() == 0) {
            return AVATAR_PALETTE[0];
        }
        // hashCode can be negative. For example, a hash of -5 gives -5 % 18 = -5, which is then
        // corrected to 13. The same mobile always maps to the same color.
        int idx = mobile.hashCode() % AVATAR_PALETTE.length;
        if (idx < 0) {
            idx += AVATAR_PALETTE.length;
        }
        return AVATAR_PALETTE[idx];
    }
}
