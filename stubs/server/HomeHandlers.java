// Stand-in IM server: the home screen's calls.
package server;

import java.time.LocalDate;

class HomeHandlers {

    static void register(WindServer server) {
        server.route("/api/sign/check", request -> request.user().signInDays.contains(LocalDate.now().toString()));
    }
}
