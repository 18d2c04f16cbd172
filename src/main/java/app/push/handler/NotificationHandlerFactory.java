/*
 * Maps a notification payload's type string to a newly built handler, which the caller then uses
 * to deliver that payload; a null payload or an unmatched type yields null.
 */
package app.push.handler;

import app.push.payload.NotificationPayload;

public class NotificationHandlerFactory {
    // Picks the handler for the payload's type; null when the type is unknown
    public NotificationHandler createHandler(NotificationPayload payload) {

        if (payload == null) {
            return null;
        }

        // The comparison ignores case, so "TYPE4" and "type4" reach the same branch; the type
        // field must be non-null here because equalsIgnoreCase is called on it.
        if (payload.type.equalsIgnoreCase("type1")) {
            return new Type1Handler();
        } else if (payload.type.equalsIgnoreCase("type2")) {
            return new Type2Handler();
        } else if (payload.type.equalsIgnoreCase("type3")) {
            return new Type3Handler();
        } else if (payload.type.equalsIgnoreCase("type4")) {
            return new NotificationTypeFourSender();
        } else if (payload.type.equalsIgnoreCase("type5")) {
            return new Type5Handler();
        }
        return null;
    }
}
