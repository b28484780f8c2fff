/*
 * Holds the customer service entries from kefuData for Gson, each with an icon, a title, two tip
 * lines and a button label; a missing kefuData key leaves the list null.
 */
package com.raldeto.maiysdk.bean;

import java.util.List;

public class ServiceBean {
    private List<KefuDataDTO> kefuData;

    public List<KefuDataDTO> getKefuData() {
        return kefuData;
    }

    public static class KefuDataDTO {
        private String icon, title, tips1, tips2, buttonText;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTips1() {
            return tips1;
        }

        public String getTips2() {
            return tips2;
        }

        public String getButtonText() {
            return buttonText;
        }
    }
}
