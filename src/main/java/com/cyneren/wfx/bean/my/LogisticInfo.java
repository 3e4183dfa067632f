/*
 * Wraps one logistics record. The outer object holds a single entity with a state text, a display
 * state, a check value and a list of tracking entries, each a context, time and status string.
 * Accessors only store and return fields; nothing sorts or parses the entries.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class LogisticInfo {

    /**
     * Null until set, so getLogistic_info().getLastResult() throws NullPointerException on an
     * empty wrapper.
     */
    private LogisticInfoEntity logistic_info;

    public void setLogistic_info(LogisticInfoEntity logistic_info) {
        this.logistic_info = logistic_info;
    }

    public LogisticInfoEntity getLogistic_info() {
        return logistic_info;
    }

    public static class LogisticInfoEntity {
        private String state;
        private String showState;
        /**
         * ischeck is a String, not a boolean, so callers compare text rather than test a flag.
         */
        private String ischeck;
        /**
         * Null until setLastResult runs; the list is stored and returned as the same reference.
         */
        private List<LastResultEntity> lastResult;

        public void setState(String state) {
            this.state = state;
        }

        public void setShowState(String showState) {
            this.showState = showState;
        }

        public void setIscheck(String ischeck) {
            this.ischeck = ischeck;
        }

        public void setLastResult(List<LastResultEntity> lastResult) {
            this.lastResult = lastResult;
        }

        public String getState() {
            return state;
        }

        public String getShowState() {
            return showState;
        }

        public String getIscheck() {
            return ischeck;
        }

        public List<LastResultEntity> getLastResult() {
            return lastResult;
        }

        public static class LastResultEntity {
            private String context;
            /**
             * ftime stays as text; ordering entries by time needs it parsed first, which nothing
             * here does.
             */
            private String ftime;
            private String status;

            public void setContext(String context) {
                this.context = context;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
