/*
 * Uses the same selector-byte dispatch for twelve more getExpectedTables$lambda$N methods.
 * invoke() passes the stored AppDatabase_Impl to the method the byte picks and returns its result.
 */
package ir.telvevo.core.database;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class AppDatabase_Impl$$ExternalSyntheticLambda3 implements Function0 {
    /**
     * Values 0 to 10 select explicit cases. Byte 11 and every other value fall to the default,
     * lambda$156.
     */
    public final /* synthetic */ byte $id;
    public final /* synthetic */ AppDatabase_Impl f$0;

    public /* synthetic */ AppDatabase_Impl$$ExternalSyntheticLambda3(AppDatabase_Impl appDatabase_Impl, byte b) {
        this.$id = b;
        this.f$0 = appDatabase_Impl;
    }

    public final Object invoke() {
        return switch (this.$id) {
            case 0 -> AppDatabase_Impl.getExpectedTables$lambda$177(this.f$0);
            case 1 -> AppDatabase_Impl.getExpectedTables$lambda$172(this.f$0);
            case 2 -> AppDatabase_Impl.getExpectedTables$lambda$184(this.f$0);
            case 3 -> AppDatabase_Impl.getExpectedTables$lambda$159(this.f$0);
            case 4 -> AppDatabase_Impl.getExpectedTables$lambda$170(this.f$0);
            case 5 -> AppDatabase_Impl.getExpectedTables$lambda$168(this.f$0);
            case 6 -> AppDatabase_Impl.getExpectedTables$lambda$165(this.f$0);
            case 7 -> AppDatabase_Impl.getExpectedTables$lambda$161(this.f$0);
            case 8 -> AppDatabase_Impl.getExpectedTables$lambda$191(this.f$0);
            case 9 -> AppDatabase_Impl.getExpectedTables$lambda$176(this.f$0);
            case 10 -> AppDatabase_Impl.getExpectedTables$lambda$174(this.f$0);
            default -> AppDatabase_Impl.getExpectedTables$lambda$156(this.f$0);
        };
    }
}
