// Stand-in IM server: the home screen's calls.
package server;

import java.time.LocalDate;
import java.util.Collections;

class HomeHandlers {

    static void register(WindServer server) {
        server.route("/api/ping", request -> null);
        server.route("/api/protocol", request -> Collections.singletonMap("disclaimer", State.DISCLAIMER));
        server.route("/api/sign/check", request -> request.user().signInDays.contains(LocalDate.now().toString()));
    }
}
