package ir.telvevo.core.database;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class MiniAppCacheDao_Impl$1 extends EntityInsertAdapter<MiniAppCacheEntity> {
    @Override
    public String createQuery() {
        // INSERT OR REPLACE means a conflicting key overwrites the cached row.
        return "INSERT OR REPLACE INTO `mini_app_cache` (`url`,`title_fa`,`title_en`,`icon`,`description`,`category`,`requires_login`,`is_official`,`powered_by`,`sso_client`,`differentiator`,`sort_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SQLiteStatement statement, MiniAppCacheEntity entity) {
        // Positions 1 to 12 follow the column list above, so adding a column means changing both.
        statement.bindText(1, entity.getUrl());
        statement.bindText(2, entity.getTitleFa());
        statement.bindText(3, entity.getTitleEn());
        statement.bindText(4, entity.getIcon());
        statement.bindText(5, entity.getDescription());
        statement.bindText(6, entity.getCategory());
        // SQLite has no boolean type, so flags are stored as 1 or 0.
        statement.bindLong(7, entity.getRequiresLogin() ? 1L : 0L);
        statement.bindLong(8, entity.isOfficial() ? 1L : 0L);
        statement.bindText(9, entity.getPoweredBy());
        statement.bindText(10, entity.getSsoClient());
        statement.bindText(11, entity.getDifferentiator());
        statement.bindLong(12, entity.getSortOrder());
    }
}
