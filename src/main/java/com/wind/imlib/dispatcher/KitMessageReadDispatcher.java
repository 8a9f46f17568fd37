package com.wind.imlib.dispatcher;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.MessageService;
import com.wind.imlib.db.dao.impl.MessageDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports the messages a friend sent that the user has seen in the friend's room, each once: a moment later, or when
 * the room is left, they count as read and their reports go to the server together.
 */
public class KitMessageReadDispatcher {
    private final long roomId;
    private final Set<String> reported = new HashSet<>();
    private final List<String> pending = new ArrayList<>();

    public KitMessageReadDispatcher(long roomId) {
        this.roomId = roomId;
    }

    public synchronized void read(String messageId) {
        if (!reported.add(messageId)) {
            return;
        }
        if (pending.isEmpty()) {
            Completable.timer(300, TimeUnit.MILLISECONDS).subscribe(this::flush);
        }
        pending.add(messageId);
    }

    public void onDestory() {
        flush();
    }

    private synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        List<String> messageIds = new ArrayList<>(pending);
        pending.clear();
        Map<String, Object> request = new HashMap<>();
        request.put("toUserId", roomId);
        request.put("messageIds", messageIds);
        Completable.fromAction(() -> {
                    for (String messageId : messageIds) {
                        MessageDaoImpl.markRead(messageId);
                    }
                })
                .andThen(KitApiClient.service(MessageService.class).read(request).ignoreElements())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, e -> {
                });
    }
}
