package host;

import server.engine.EngineServer;

/**
 * The start command's --serve option: starts the loopback replacements of the servers the app
 * calls (see stubs/server) and points the app's URL settings at them, before the app starts.
 */
public final class Servers {

    private Servers() {
    }

    public static void start() throws Exception {
        EngineServer engine = EngineServer.start();
        System.setProperty(EngineServer.BASE_URL_PROPERTY, engine.baseUrl());
        System.err.println("engine server replacement at " + engine.baseUrl());
    }
}
