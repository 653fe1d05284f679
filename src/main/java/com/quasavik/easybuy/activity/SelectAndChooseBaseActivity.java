/*
 * Provides subclasses with two pickers. The first is a product-choice dialog, filled from a
 * ProductInfoUtil cache or, when the cache is empty, from a network call whose parsed result is
 * shown and then handed back to ProductInfoUtil. The second is a two-level year/month picker over
 * a sliding window of recent months. The product dialog reports picks through the
 * onProductSelectListener callback this class implements, and a single dialog reference is
 * dismissed before a new dialog opens and again when the activity finishes. The date lists are
 * built on the first date-dialog call and reused afterwards, and a pick is mapped back to label
 * strings for onSelectDateResult.
 */
package com.quasavik.easybuy.activity;

import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.Logger;
import com.quasavik.easybuy.wiget.dialog.ChooseProductDialog;
import com.quasavik.easybuy.wiget.task.ProductInfoUtil;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选择和选中的基类
 */

abstract class SelectAndChooseBaseActivity extends BaseSwipeActivity implements
        ChooseProductDialog.onProductSelectListener {
    /**
     * The product dialog now on screen, or null; realShowChooseProductDialog replaces it and
     * realCloseChooseProductDialog clears it.
     */
    private ChooseProductDialog dialogChooseProduct;
    /**
     * Set once listYear and listMonth are filled, so the month window is computed once per
     * activity instance and is not rebuilt if the month changes while the activity stays open.
     */
    private boolean isSelectDataInit;
    /**
     * Year options for the first picker column, current year first; index i here pairs with index
     * i in listMonth.
     */
    private final ArrayList<DateBean> listYear = new ArrayList<>();
    /**
     * Month labels for each year, in the same order as listYear; null until initSelectDataData
     * runs.
     */
    private ArrayList<List<DateBean>> listMonth;


    /**
     * Marks the item whose product code equals currentProductCode as selected and shows the
     * dialog. A non-empty cache is shown at once; otherwise a loading indicator stays up while a
     * subscription registered through addSubscribe fetches the data. A null or unmatched code
     * leaves nothing selected.
     */
    protected void showChooseProductDialog(final String currentProductCode) {
        ArrayList<ProductTagBean> cacheBeans = ProductInfoUtil.getCache();
        if (cacheBeans != null && !cacheBeans.isEmpty()) {
            // Cached beans keep their flags from earlier calls, so every flag is cleared before
            // the current one is set.
            for (ProductTagBean bean : cacheBeans) {
                bean.setSelect(false);
            }
            // Only the first item with a matching code is marked, because of the break.
            for (int i = 0; i < cacheBeans.size(); i++) {
                ProductTagBean productTagBean = cacheBeans.get(i);
                String productCode = productTagBean.getProductCode();
                if (productCode.equals(currentProductCode)) {
                    productTagBean.setSelect(true);
                    break;
                }
            }
            realShowChooseProductDialog(cacheBeans);
            return;
        }
        showSimpleLoading();
        addSubscribe(ProductInfoUtil.get()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String date) throws Exception {
                        // Freshly parsed beans are marked without a clearing pass, unlike the
                        // cached ones above.
                        ArrayList<ProductTagBean> list = ProductTagBean.parse(date);

                        for (int i = 0; i < list.size(); i++) {
                            ProductTagBean productTagBean = list.get(i);
                            String productCode = productTagBean.getProductCode();
                            if (productCode.equals(currentProductCode)) {
                                productTagBean.setSelect(true);
                                break;
                            }
                        }

                        dismissSimpleLoading();

                        // An empty parse shows a failure toast and skips the cache update, so the
                        // next call fetches again.
                        if (list.isEmpty()) {
                            showToast(R.string.xyts_tab_kpi_get_choose_product_failure);
                        } else {
                            realShowChooseProductDialog(list);

                            // Both the raw response and the parsed list go to ProductInfoUtil, and
                            // only after the dialog has been shown.
                            ProductInfoUtil.update(date);
                            ProductInfoUtil.update(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // On failure the loading indicator is removed and AppUtil.dealException
                        // reports the error with the given message resource.
                        BaseSwipeActivity.log(getClassTag(), "get product info failure", t);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), t, R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                }));
    }

    /**
     * Same flow as showChooseProductDialog, but it uses the earning-detail cache and source, and only the
     * parsed list is cached.
     */
    protected void showEarningProductDialog(final String currentProductCode) {
        ArrayList<ProductTagBean> cacheBeans = ProductInfoUtil.getEarningCache();
        if (cacheBeans != null && !cacheBeans.isEmpty()) {
            for (ProductTagBean bean : cacheBeans) {
                bean.setSelect(false);
            }
            for (int i = 0; i < cacheBeans.size(); i++) {
                ProductTagBean productTagBean = cacheBeans.get(i);
                String productCode = productTagBean.getProductCode();
                if (productCode.equals(currentProductCode)) {
                    productTagBean.setSelect(true);
                    break;
                }
            }
            realShowChooseProductDialog(cacheBeans);
            return;
        }
        showSimpleLoading();
        addSubscribe(ProductInfoUtil.getEarning()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String date) throws Exception {
                        ArrayList<ProductTagBean> list = ProductTagBean.parse(date);

                        for (int i = 0; i < list.size(); i++) {
                            ProductTagBean productTagBean = list.get(i);
                            String productCode = productTagBean.getProductCode();
                            if (productCode.equals(currentProductCode)) {
                                productTagBean.setSelect(true);
                                break;
                            }
                        }
                        dismissSimpleLoading();

                        if (list.isEmpty()) {
                            showToast(R.string.xyts_tab_kpi_get_choose_product_failure);
                        } else {
                            realShowChooseProductDialog(list);

                            ProductInfoUtil.updateEarning(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // A log message different from the other product call, so failures from
                        // the two sources can be told apart.
                        BaseSwipeActivity.log(getClassTag(), "get product info 2 failure", t);
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), t, R.string.xyts_tab_kpi_get_choose_product_error);
                    }
                }));
    }

    /**
     * Closes any dialog that is already open first, so at most one product dialog is open at a
     * time; the reference is kept so onPause or onDestroy can dismiss it.
     */
    protected void realShowChooseProductDialog(ArrayList<ProductTagBean> productList) {
        realCloseChooseProductDialog();
        ChooseProductDialog dialog = new ChooseProductDialog(this, productList);
        dialog.setonProductSelectListener(this);
        dialog.show();
        this.dialogChooseProduct = dialog;
    }

    /**
     * Works when no dialog exists or it is already hidden, and always drops the reference
     * afterwards.
     */
    private void realCloseChooseProductDialog() {
        if (dialogChooseProduct != null && dialogChooseProduct.isShowing()) {
            dialogChooseProduct.dismiss();
        }
        dialogChooseProduct = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause closes the dialog; an ordinary pause, such as another screen
        // opening on top, keeps it for when the user returns.
        if (isFinishing()) {
            realCloseChooseProductDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog is dismissed while its activity is still
        // alive.
        realCloseChooseProductDialog();
        super.onDestroy();
    }

    /**
     * Builds the date lists if needed, finds the indices of selectYearDate and selectMonthDate,
     * and opens the picker with that pair preselected. Labels must match exactly, e.g. "03" and
     * not "3"; if either label is absent, the picker keeps its default position.
     */
    protected void showSelectDataDialog(final String selectYearDate, String selectMonthDate) {
        initSelectDataData();

        int optionYear = -1;
        int optionMonth = -1;
        // The labeled break leaves both loops at the first year-and-month match; a year that
        // matches without its month leaves optionMonth at -1 and the search goes on.
        optionM:
        for (int i = 0; i < listYear.size(); i++) {
            final String year = listYear.get(i).getPickerViewText();
            if (year.equals(selectYearDate)) {
                optionYear = i;
                List<DateBean> list = listMonth.get(i);
                for (int j = 0; j < list.size(); j++) {
                    DateBean dateBean = list.get(j);
                    final String month = dateBean.getPickerViewText();
                    if (month.equals(selectMonthDate)) {
                        optionMonth = j;
                        break optionM;
                    }
                }
            }
        }

        // SelectResult reaches this activity through a SoftReference, so the picker's listener
        // does not hold it strongly.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new SelectResult(this))
                .setTextColorOut(getResources().getColor(R.color.xyts_picker_view_text_out))
                .setTextColorCenter(getResources().getColor(R.color.xyts_common_text))
                .setContentTextSize(20)
                .isDialog(true)
                .setDividerColor(getResources().getColor(R.color.xyts_picker_view_divider_line))
                .build();
        // listMonth.get(i) becomes the second column for year i, which is why both lists must stay
        // index-aligned.
        pvOptions.setPicker(listYear, listMonth);//二级选择器

        // Both indices are needed, since a month index has no meaning without its year.
        if (-1 != optionYear && -1 != optionMonth) {
            pvOptions.setSelectOptions(optionYear, optionMonth);
        }
        pvOptions.show(false);//显示
    }

    /**
     * Fills listYear and listMonth with a six-month window ending at the current month. Example:
     * with current month 3, listYear holds this year and last year; this year gets j = 0..2,
     * labels 01 to 03; last year gets startM = 12 - (6 - 3) = 9, so j = 9..11 gives 10 to 12. With
     * month 8, only this year appears, j = 2..7 giving 03 to 08.
     */
    private void initSelectDataData() {
        if (isSelectDataInit) {
            logW("select data ready init!");
            return;
        }
        //初始化第一级数据
        int nowYear = AppUtil.getCurrentYear();
        // The shown year is never below this floor, even if AppUtil reports an earlier year.
        final int bestYear = 2020;
        if (nowYear < bestYear) {
            nowYear = bestYear;
        }
        DateBean yearBean = new DateBean();
        yearBean.setDate(String.valueOf(nowYear));
        listYear.add(yearBean);


        final int nowMonth = AppUtil.getCurrentMonth();
        final int windowSize = 6; //窗口大小

        // A window that reaches back past the first month needs the previous year as a second
        // option; a month of 6 or more fits inside the current year.
        if (nowMonth < windowSize) {
            yearBean = new DateBean();
            yearBean.setDate(String.valueOf(nowYear - 1));
            listYear.add(yearBean);
        }

        //初始化第二级数据
        listMonth = new ArrayList<>(listYear.size());
        for (int i = 0; i < listYear.size(); i++) {
            yearBean = listYear.get(i);
            ArrayList<DateBean> monthBeans = new ArrayList<>();
            // Years are recognised by label, so the current-year entry is the one equal to nowYear
            // after the floor is applied.
            if (yearBean.getPickerViewText().equals(String.valueOf(nowYear))) {
                // 当年
                for (int j = nowMonth < windowSize ? 0 : nowMonth - windowSize; j < nowMonth; j++) {
                    DateBean dateBean = new DateBean();
                    // Pads one-digit months to two characters, e.g. j = 2 gives "03".
                    dateBean.setDate(((j + 1) < 10 ? "0" : "") + (j + 1));
                    monthBeans.add(dateBean);
                }
            } else {
                // Only reached for the previous year, which exists only when nowMonth <
                // windowSize; for nowMonth 1 to 5 this gives startM 7 to 11.
                int startM = 12 - (windowSize - nowMonth);
                for (int j = startM; j < 12; j++) {
                    DateBean dateBean = new DateBean();
                    dateBean.setDate(((j + 1) < 10 ? "0" : "") + (j + 1));
                    monthBeans.add(dateBean);
                }
            }
            listMonth.add(i, monthBeans);
        }


        isSelectDataInit = true;
    }

    /**
     * Maps the picker's column indices back to the year and month labels; options3 and the view
     * are ignored because the picker has two columns.
     */
    private void onOptionsSelect(int options1, int options2, int options3, View v) {
        String year = listYear.get(options1).getPickerViewText();
        String month = listMonth.get(options1).get(options2).getPickerViewText();
        log("select year: " + year + " month: " + month);
        onSelectDateResult(year, month);
    }

    /**
     * Receives the picked year and month as label strings, with the month padded to two digits;
     * being package-private, it can only be overridden by subclasses in this package.
     */
    abstract void onSelectDateResult(String year, String month);

    private static class SelectResult implements OnOptionsSelectListener {
        private SoftReference<SelectAndChooseBaseActivity> activityRef;

        public SelectResult(SelectAndChooseBaseActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // If the activity has already been collected, the pick is dropped without any
            // callback.
            SelectAndChooseBaseActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                activity.onOptionsSelect(options1, options2, options3, v);
            }
        }
    }

    /**
     * A picker item whose display text is its stored label and nothing more.
     */
    private static class DateBean implements IPickerViewData {
        private String date;

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public String getPickerViewText() {
            return date;
        }
    }

    /**
     * Uses the runtime subclass name, so errors are logged under the concrete activity.
     */
    private String getClassTag() {
        return getClass().getSimpleName();
    }

    /**
     * Debug and warning logs use a fixed tag, unlike getClassTag, so they group under this base
     * class.
     */
    private void log(String msg) {
        Logger.d("SelectAndChooseBaseActivity", msg);
    }

    private void logW(String msg) {
        Logger.w("SelectAndChooseBaseActivity", msg);
    }
}
