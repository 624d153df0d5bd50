package ir.telvevo.core.database;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class GuardScheduleDao_Impl$1 extends EntityInsertAdapter<GuardScheduleEntity> {
    @Override
    public String createQuery() {
        // INSERT OR REPLACE means a row with the same key is replaced instead of rejected.
        return "INSERT OR REPLACE INTO `guard_schedule` (`cp_id`,`role`,`name`,`times_csv`,`days_csv`,`interval_min`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SQLiteStatement statement, GuardScheduleEntity entity) {
        // Bind positions are 1-based and must follow the column order in createQuery.
        statement.bindText(1, entity.getCpId());
        statement.bindText(2, entity.getRole());
        statement.bindText(3, entity.getName());
        statement.bindText(4, entity.getTimesCsv());
        statement.bindText(5, entity.getDaysCsv());
        statement.bindLong(6, entity.getIntervalMin());
    }
}
