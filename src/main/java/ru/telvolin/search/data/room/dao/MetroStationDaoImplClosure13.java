/*
 * Deletes every row with the DAO's shared delete statement, wrapped as a Callable returning Unit
 * for a coroutine runner; finally ends the transaction and then releases the statement, even if
 * the delete throws.
 */
package ru.telvolin.search.data.room.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class MetroStationDaoImplClosure13 implements Callable<Unit> {

    public final MetroStationDao_Impl dao;

    public MetroStationDaoImplClosure13(MetroStationDao_Impl dao) {

        this.dao = dao;
    }

    @Override
    public Unit call() throws Exception {
        SupportSQLiteStatement statement = dao.__preparedStmtOfDeleteAll.acquire();
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteAll.release(statement);
        }
    }
}
