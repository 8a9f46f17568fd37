/*
 * Reads and replaces the logged-in account's custom emotions through MessageDao, using
 * MessageDaoImpl's dao() and me().
 */
package com.wind.imlib.db.dao.impl;

import static com.wind.imlib.db.dao.impl.MessageDaoImpl.dao;
import static com.wind.imlib.db.dao.impl.MessageDaoImpl.me;

import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.entity.CustomEmotionEntity;

import java.util.List;

import io.reactivex.Observable;

public class CustomEmotionDaoImpl {

    public static Observable<List<CustomEmotionEntity>> getCustomEmotionsRx() {
        return dao().getCustomEmotionsRx(me());
    }

    /**
     * Replaces the logged-in user's emotions with the server's.
     */
    public static void saveCustomEmotions(List<CustomEmotionEntity> emotions) {
        // Delete and insert run in one transaction, so observers of getCustomEmotionsRx see the
        // old set or the new one, never the empty table between.
        WindDatabase.getInstance().runInTransaction(() -> {
            dao().deleteCustomEmotions(me());
            for (CustomEmotionEntity emotion : emotions) {
                // Stamps the account on each row, changing the caller's objects.
                emotion.loginId = me();
            }
            dao().insertCustomEmotions(emotions);
        });
    }
}
