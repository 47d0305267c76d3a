/*
 * Checks how errors pass between Message and MessageProcessingException in both directions, and
 * how StatusConverter.DEFAULT maps status codes, including writing a description into the row for
 * an unknown code.
 */
package com.g1.dcg.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pb.spectrum.platform.server.common.data.ServerDataRow;

import java.io.FileNotFoundException;

import org.junit.Test;

public class MessageProcessingExceptionTest {

    @Test
    public void errorsTravelBetweenMessagesAndExceptions() {
        Message failed = new Message();
        failed.setError("Record rejected");
        assertEquals("Record rejected", new MessageProcessingException(failed).getMessage());
        assertTrue(MessageProcessingException.isErrorMessage(failed));
        assertFalse(MessageProcessingException.isErrorMessage(new Message()));

        MessageProcessingException withCause = new MessageProcessingException("Read failed", new FileNotFoundException("in.csv"));
        // When there is a cause, the message's error is the cause's text "in.csv", not the
        // exception's own "Read failed". Without a cause, the assertion below shows the
        // exception's own message is used.
        assertEquals("in.csv", withCause.toMessage().getError());
        assertEquals(FileNotFoundException.class.getName(), withCause.getCauseClassName());
        // The recorded stack trace begins with the cause's toString, that is, its class name and
        // message.
        assertTrue(withCause.getCauseStackTrace().startsWith("java.io.FileNotFoundException: in.csv"));
        assertEquals("Read failed", new MessageProcessingException("Read failed").toMessage().getError());
        assertNull(new MessageProcessingException((Message) null).getMessage());
    }

    @Test
    public void defaultStatusConverterMapsStatusCodes() {
        StatusConverter converter = StatusConverter.DEFAULT;
        // "S", the empty string and null all convert to null, while "F" and "E" both become "F".
        assertNull(converter.convertStatus(null, "S"));
        assertNull(converter.convertStatus(null, ""));
        assertNull(converter.convertStatus(null, null));
        assertEquals("F", converter.convertStatus(null, "F"));
        assertEquals("F", converter.convertStatus(null, "E"));
        ServerDataRow row = new ServerDataRow();
        // An unknown code becomes "F" and, with a row given, the text "Invalid Status Code=" plus
        // the code is stored under Status.Description.
        assertEquals("F", converter.convertStatus(row, "X"));
        assertEquals("Invalid Status Code=X", row.get("Status.Description"));
    }
}
