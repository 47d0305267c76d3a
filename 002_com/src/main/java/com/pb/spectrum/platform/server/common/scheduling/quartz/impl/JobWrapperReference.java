/*
 * A Serializable holder for a ClusteredJobKey whose equality and hash code depend only on that
 * key, so references to equal keys match as map keys or set members. A null key equals only
 * another null key and hashes to 0.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.io.Serializable;

@SuppressWarnings({"MismatchedReadAndWriteOfArray"})
public class JobWrapperReference implements Serializable {
    private ClusteredJobKey jobKey;

    public JobWrapperReference() {};

    public JobWrapperReference(ClusteredJobKey jobKey) {
        this.jobKey = jobKey;
    }

    public ClusteredJobKey getJobKey() {
        return jobKey;
    }

    public void setJobKey(ClusteredJobKey jobKey) {
        this.jobKey = jobKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JobWrapperReference that = (JobWrapperReference) o;

        if (jobKey != null ? !jobKey.equals(that.jobKey) : that.jobKey != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return jobKey != null ? jobKey.hashCode() : 0;
    }
}
