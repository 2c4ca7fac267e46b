/*
 * Three-level area tree (province, city, district) with a code and a name at each level. Any list
 * missing from the data stays null rather than empty.
 */
package com.pelbenor.youyou.bean;

import java.util.List;

/**
 * 省、市、区三级地区
 */
public class AreaBean {
    private String code;
    private String name;
    private List<CitylistBean> citylist;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    public static class CitylistBean {
        private String code;
        private String name;
        private List<ArealistBean> arealist;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<ArealistBean> getArealist() {
            return arealist;
        }

        public static class ArealistBean {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
