/*
 * Holds one page of image material as a list of entries, each wrapping a material record with a
 * number and a path. Reaching a path takes two steps: the object entry first, then its material.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 图片素材分页列表
 */
public class SuCaiDetailBean {
    /**
     * One entry per material on the page; the field stays null if nothing sets it.
     */
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * 一条素材
     */
    public static class ObjectBean {
        private MaterialBean material;

        public MaterialBean getMaterial() {
            return material;
        }

        public void setMaterial(MaterialBean material) {
            this.material = material;
        }

        /**
         * A material number and a path string for the image, both plain text with no format checks
         * here.
         */
        public static class MaterialBean {
            private String materialNo;
            private String materialPath;

            public String getMaterialNo() {
                return materialNo;
            }

            public void setMaterialNo(String materialNo) {
                this.materialNo = materialNo;
            }

            public String getMaterialPath() {
                return materialPath;
            }

            public void setMaterialPath(String materialPath) {
                this.materialPath = materialPath;
            }
        }
    }
}
