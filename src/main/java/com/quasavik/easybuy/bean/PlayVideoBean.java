/*
 * Models a paged list of video materials. Data holds the list, each nested Object pairs a userNo
 * with one Material, and Material carries the id, name, description, file path and cover image.
 * The outer class has no fields, and everything is filled through setters.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 视频素材分页列表
 */
public class PlayVideoBean {

    public static class Data {
        /**
         * Inside Data, the name Object resolves to the nested class declared below, not
         * java.lang.Object, so this list holds only those entries. Code in this scope that needs
         * the root type must write java.lang.Object in full.
         */
        private List<Object> object;

        public List<Object> getObject() {
            return object;
        }

        public void setObject(List<Object> object) {
            this.object = object;
        }

        /**
         * 一条视频素材
         */
        public static class Object {
            private String userNo;
            /**
             * null until set; getMaterial returns the stored reference.
             */
            private Material material;

            public String getUserNo() {
                return userNo;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public Material getMaterial() {
                return material;
            }

            public void setMaterial(Material material) {
                this.material = material;
            }

            public static class Material {
                /**
                 * An int, so an unset id reads as 0.
                 */
                private int id;
                private String materialName;
                private String materialDesc;
                /**
                 * The path and the cover are stored as given, with no URL or file checks here.
                 */
                private String materialPath;
                private String materialVideoCover;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMaterialName() {
                    return materialName;
                }

                public void setMaterialName(String materialName) {
                    this.materialName = materialName;
                }

                public String getMaterialDesc() {
                    return materialDesc;
                }

                public void setMaterialDesc(String materialDesc) {
                    this.materialDesc = materialDesc;
                }

                public String getMaterialPath() {
                    return materialPath;
                }

                public void setMaterialPath(String materialPath) {
                    this.materialPath = materialPath;
                }

                public String getMaterialVideoCover() {
                    return materialVideoCover;
                }

                public void setMaterialVideoCover(String materialVideoCover) {
                    this.materialVideoCover = materialVideoCover;
                }
            }
        }
    }
}
