package com.g1.dcg.message;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception signals that an error occurred in processing a Message.
 */
public class MessageProcessingException extends Exception {

    /**
     * Holds the cause apart from Throwable's own field. The constructors never pass it to super,
     * so the getCause override below is what exposes it.
     */
    private Throwable cause;
    private String extractedErrorClass = null;
    private String extractedErrorMessage = null;

    /**
     * Flag that Throwable#getCause is not available, so the cause must be printed explicitly.
     */
    private static boolean printCause = false;

    static {
        // test if 1.4 features accessible.
        try {
            // Probes for Throwable#getCause by reflection. If it is missing, printCause makes
            // printStackTrace append the cause itself. If it exists, the superclass already prints
            // the cause through the overridden getCause, so appending it again would show it
            // twice.
            Exception.class.getMethod("getCause", new Class[0]);
        } catch (NoSuchMethodException e) {
            printCause = true;
        }
    }

    /**
     * Constructor that takes an error message and uses it to create a
     * MessageProcessingException.
     * @param errorMessage Message.
     */
    public MessageProcessingException(Message errorMessage) {
        // A null Message yields an exception with a null message rather than a
        // NullPointerException.
        this(errorMessage == null ? null : errorMessage.getError());
    }

    /**
     * Constructor.
     */
    public MessageProcessingException() {
        super();
    }

    /**
     * Constructor.
     * @param message Error message.
     */
    public MessageProcessingException(String message) {
        super(message);
    }

    /**
     * Constructor.
     * @param t The throwable that caused this MessageProcessingException.
     */
    public MessageProcessingException(Throwable t) {
        super();
        this.cause = t;
    }

    /**
     * Constructor.
     * @param message The error message.
     * @param t The throwable that caused this MessageProcessingException.
     */
    public MessageProcessingException(String message, Throwable t) {
        super(message);
        this.cause = t;
    }

    /**
     * Get the cause, if any, for this MessageProcessingException.
     * @return Throwable. Null if there is no cause.
     */
    @Override
    public Throwable getCause() {
        return this.cause;
    }

    /**
     * Get the name of the class of the exception that caused this MessageProcessingException.
     * @return String- Name of the class that caused the exception. Null if it cannot
     * be determined.
     */
    public String getCauseClassName() {
        String result = null;

        // The real cause takes precedence; the extracted values are used only when there is no
        // cause.
        if (cause != null) {
            result = cause.getClass().getName();
        } else if (extractedErrorClass != null) {
            result = extractedErrorClass;
        }

        return result;
    }

    /**
     * Get the message of the cause of the exception for this MessageProcessingException.
     * @return String.
     */
    public String getCauseMessage() {
        String result = null;

        if (cause != null) {
            result = cause.getMessage();
        } else if (extractedErrorMessage != null) {
            result = extractedErrorMessage;
        }

        return result;
    }

    /**
     * Get the stack trace of the cause of the exception for this MessageProcessingException.
     * @return String.
     */
    public String getCauseStackTrace() {
        String result = null;

        if (cause != null) {
            StringWriter stringWriter = new StringWriter();
            cause.printStackTrace(new PrintWriter(stringWriter));
            result = stringWriter.toString();
        } else if (extractedErrorMessage != null) {
            result = extractedErrorMessage;
        }

        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace()
     */
    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    @Override
    public void printStackTrace(PrintStream ps) {
        // Locking the stream keeps this trace and the appended cause trace together when other
        // threads write to the same stream.
        synchronized (ps) {
            super.printStackTrace(ps);
            if (printCause && cause != null) {
                ps.print("Caused by: ");
                cause.printStackTrace(ps);
            }
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    @Override
    public void printStackTrace(PrintWriter pw) {
        synchronized (pw) {
            super.printStackTrace(pw);
            if (printCause && cause != null) {
                pw.print("Caused by: ");
                cause.printStackTrace(pw);
            }
        }
    }

    /**
     * Utility to return a Message for this Exception.
     * @return Message.
     */
    public Message toMessage() {
        Message msg = new Message();
        // The cause's message is preferred. If both it and this exception's message are null, the
        // Message carries a null error, which isErrorMessage reports as false.
        String errorMessage = getCauseMessage();
        if (errorMessage == null) {
            // cause message is null, fall back to this exception's message.
            errorMessage = getMessage();
            StringWriter store = new StringWriter();
            super.printStackTrace(new PrintWriter(store));
        }
        msg.setError(errorMessage);
        return msg;

    }

    /**
     * Utility to check if Message contains an error message.
     * @param msg Message to check.
     * @return boolean. True means the Message contains an error message. False otherwise.
     */
    public static boolean isErrorMessage(Message msg) {
        return msg != null && msg.getError() != null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == this) {
            result = true;
        } else if (o instanceof MessageProcessingException) {
            MessageProcessingException in = (MessageProcessingException) o;
            result = (super.equals(in))
                    && equals(in.getCauseClassName(), getCauseClassName())
                    && equals(in.getCauseMessage(), getCauseMessage())
                    && equals(in.getCauseStackTrace(), getCauseStackTrace());
        }
        return result;
    }

    private static boolean equals(Object o1, Object o2) {
        // Null-safe comparison: two nulls are equal, a single null is not.
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }
}
