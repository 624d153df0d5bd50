/*
 * Bundles thirty no-argument calls into one Function0 class. Each instance holds a selector byte
 * and an AppDatabase_Impl. invoke() uses the byte to choose which static
 * getExpectedTables$lambda$N method to call with that database, and returns its result unchanged.
 * Both fields are final, so the choice is fixed when the instance is built, and the byte is all
 * that tells one instance's target from another's.
 */
package ir.telvevo.core.database;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class AppDatabase_Impl$$ExternalSyntheticLambda0 implements Function0 {
    /**
     * Fixed at construction. Values 0 to 28 pick explicit cases, and every other byte value,
     * including negatives, reaches the default branch.
     */
    public final /* synthetic */ byte $id;
    /**
     * Database instance passed as the only argument to whichever method $id selects.
     */
    public final /* synthetic */ AppDatabase_Impl f$0;

    /**
     * Argument order differs from field order: the database comes first and the selector byte
     * second.
     */
    public /* synthetic */ AppDatabase_Impl$$ExternalSyntheticLambda0(AppDatabase_Impl appDatabase_Impl, byte b) {
        this.$id = b;
        this.f$0 = appDatabase_Impl;
    }

    public final Object invoke() {
        // Case numbers do not follow method numbers. For example, byte 4 calls lambda$154 and byte
        // 23 calls lambda$149, so read the table rather than deriving a target from the byte.
        return switch (this.$id) {
            case 0 -> AppDatabase_Impl.getExpectedTables$lambda$175(this.f$0);
            case 1 -> AppDatabase_Impl.getExpectedTables$lambda$167(this.f$0);
            case 2 -> AppDatabase_Impl.getExpectedTables$lambda$183(this.f$0);
            case 3 -> AppDatabase_Impl.getExpectedTables$lambda$160(this.f$0);
            case 4 -> AppDatabase_Impl.getExpectedTables$lambda$154(this.f$0);
            case 5 -> AppDatabase_Impl.getExpectedTables$lambda$180(this.f$0);
            case 6 -> AppDatabase_Impl.getExpectedTables$lambda$164(this.f$0);
            case 7 -> AppDatabase_Impl.getExpectedTables$lambda$187(this.f$0);
            case 8 -> AppDatabase_Impl.getExpectedTables$lambda$190(this.f$0);
            case 9 -> AppDatabase_Impl.getExpectedTables$lambda$185(this.f$0);
            case 10 -> AppDatabase_Impl.getExpectedTables$lambda$153(this.f$0);
            case 11 -> AppDatabase_Impl.getExpectedTables$lambda$166(this.f$0);
            case 12 -> AppDatabase_Impl.getExpectedTables$lambda$171(this.f$0);
            case 13 -> AppDatabase_Impl.getExpectedTables$lambda$192(this.f$0);
            case 14 -> AppDatabase_Impl.getExpectedTables$lambda$151(this.f$0);
            case 15 -> AppDatabase_Impl.getExpectedTables$lambda$162(this.f$0);
            case 16 -> AppDatabase_Impl.getExpectedTables$lambda$169(this.f$0);
            case 17 -> AppDatabase_Impl.getExpectedTables$lambda$178(this.f$0);
            case 18 -> AppDatabase_Impl.getExpectedTables$lambda$193(this.f$0);
            case 19 -> AppDatabase_Impl.getExpectedTables$lambda$179(this.f$0);
            case 20 -> AppDatabase_Impl.getExpectedTables$lambda$173(this.f$0);
            case 21 -> AppDatabase_Impl.getExpectedTables$lambda$152(this.f$0);
            case 22 -> AppDatabase_Impl.getExpectedTables$lambda$158(this.f$0);
            case 23 -> AppDatabase_Impl.getExpectedTables$lambda$149(this.f$0);
            case 24 -> AppDatabase_Impl.getExpectedTables$lambda$155(this.f$0);
            case 25 -> AppDatabase_Impl.getExpectedTables$lambda$186(this.f$0);
            case 26 -> AppDatabase_Impl.getExpectedTables$lambda$189(this.f$0);
            case 27 -> AppDatabase_Impl.getExpectedTables$lambda$157(this.f$0);
            case 28 -> AppDatabase_Impl.getExpectedTables$lambda$188(this.f$0);
            // Byte 29 and any value outside 0 to 28 land here, calling lambda$182 instead of
            // raising an error.
            default -> AppDatabase_Impl.getExpectedTables$lambda$182(this.f$0);
        };
    }
}
