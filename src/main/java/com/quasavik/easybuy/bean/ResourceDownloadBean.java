/*
 * Models downloadable material in two levels: dataList holds groups, each group has a detail image
 * and a list of items, and each item has a name, file path, thumbnail and sample. Every field is a
 * string or a list and is null until set, and the getters return the stored lists themselves.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 资料下载：分组(每组有详情图和资料列表)
 */
public class ResourceDownloadBean {
    /**
     * null when unset, so check it before looping.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一组资料
     */
    public static class DataListBean {
        private String detailImg;
        /**
         * Each group's items; may be null independently of the other groups.
         */
        private List<DataBean> data;

        public String getDetailImg() {
            return detailImg;
        }

        public void setDetailImg(String detailImg) {
            this.detailImg = detailImg;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一份资料
         */
        public static class DataBean {
            private String name;
            /**
             * The file path, thumbnail and sample are stored as given; no download or path checks
             * happen here.
             */
            private String filePath;
            private String thumbnail;
            private String sample;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getSample() {
                return sample;
            }

            public void setSample(String sample) {
                this.sample = sample;
            }
        }
    }
}
