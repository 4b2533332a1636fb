/*
 * A MessageException subtype that passes a message, or a message and a second string, straight to
 * its parent.
 */
package fr.pcsoft.wdjava.framework.erreur;

import fr.pcsoft.wdjava.framework.exception.MessageException;

public class FrameworkException
extends MessageException {
    public FrameworkException(String string) {
        super(string);
    }

    public FrameworkException(String string, String string2) {
        super(string, string2);
    }
}
