/*
 * Parses one news item from a JSON object into a bean. tags may arrive either as a JSON array or
 * as a string holding array text, and both become a list of strings. isSelect is not read from
 * JSON and changes only through setSelect. getMixCheckPicUrl passes a relative picture path
 * through HttpFactory.createImageUrl.
 */
package com.quasavik.easybuy.bean;

import com.quasavik.easybuy.net.HttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这里解析新闻资讯
 */
public final class TabHomeNewsBean {

    public static TabHomeNewsBean parse(JSONObject pObject)throws Exception{
        String area = pObject.optString("area");
        String detailJumpLink = pObject.optString("detailJumpLink");
        int id = pObject.optInt("id");
        String pic = pObject.optString("pic");
        String title = pObject.optString("title");
        String person = pObject.optString("person");
        // optLong gives 0 when tsCaseId is missing.
        long tsCaseId = pObject.optLong("tsCaseId");

        ArrayList<String> tags = new ArrayList<>();
        JSONArray tAry = pObject.optJSONArray("tags");
        if(tAry==null){
            //tags 也可能是字符串形式
            String tempStr = pObject.optString("tags", "");
            // Only text wrapped in brackets is parsed again: ["a","b"] gives two tags, while a
            // plain string like a,b or a missing key leaves the list empty. Bracketed text that is
            // still not valid JSON makes parse throw.
            if(tempStr.startsWith("[") && tempStr.endsWith("]")){
                //这种才是json格式
                tAry = new JSONArray(tempStr);
            }
        }

        if(tAry!=null){
            for (int i = 0; i < tAry.length(); i++) {
                // optString turns each element into text, so the array [1,2] gives the tags "1"
                // and "2".
                tags.add(tAry.optString(i));
            }
        }

        // tags is a non-null list here, possibly empty, even when the key was absent.
        TabHomeNewsBean bean = new TabHomeNewsBean();
        bean.setArea(area);
        bean.setDetailJumpLink(detailJumpLink);
        bean.setPic(pic);
        bean.setTitle(title);
        bean.setPerson(person);
        bean.setId(id);
        bean.setTags(tags);
        bean.setTsCaseId(tsCaseId);
        return bean;
    }

    private long tsCaseId;
    public long getTsCaseId() {
        return tsCaseId;
    }
    public void setTsCaseId(long tsCaseId) {
        this.tsCaseId = tsCaseId;
    }

    /**
     * 是否选中
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String area;
    private String detailJumpLink;
    private int id;
    private String person;
    private String pic;
    private String title;
    private List<String> tags;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailJumpLink() {
        return detailJumpLink;
    }

    public void setDetailJumpLink(String detailJumpLink) {
        this.detailJumpLink = detailJumpLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPic() {
        if(pic==null){
            pic= "";
        }
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list, so changes made by callers show up in the bean.
     */
    public List<String> getTags() {
        if(tags==null){
            tags = new ArrayList<>();
        }
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * 图片地址检测----属于相对地址  则需要拼上前缀地址
     */
    public String getMixCheckPicUrl(){
        // getPic turns null into "", and that value, like any path not starting with the
        // case-sensitive "http", goes through createImageUrl.
        String url = getPic();
        if(!url.startsWith("http")){
            //说明这个url是相对路径  需要拼上图片地址
            url = HttpFactory.createImageUrl(url);
        }
        return url;
    }
}
