/*
 * ActiveAndroid row holding one contact's status: a balance plus a list of devices, which are
 * stored as their own rows stamped with the contact id rather than held in a column. Most getters
 * read the device whose index is 0 and return null when that device or its sensors are absent. The
 * Spannable builders turn balance and battery into colored text or single-character symbols.
 * update merges a newly received state by deleting, updating and adding device rows, and
 * saveCascade and deleteCascade act on the state and its devices together.
 */
package ru.telvolin.search.data.models.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.search.R;
import ru.telvolin.search.data.models.state.device.Device;
import ru.telvolin.search.data.models.state.device.DeviceStateEnum;
import ru.telvolin.search.presentation.utils.ColorUtil;
import ru.telvolin.search.presentation.utils.DateTimeUtil;

@Table(name = "States")
public class State extends Model
{

    /**
     * Unique, indexed column, so each contact id has at most one stored State row; it is also
     * stamped onto every device.
     */
    @Column(name = "contactId", unique = true, index = true)
    @Expose
    @SerializedName("contactId")
    private String mUserId;

    @Column(name = "balanceAmount")
    @Expose
    @SerializedName("balanceAmount")
    private Float mBalanceAmount;

    /**
     * Not a column, so devices are saved separately. deleteCascade, hasDevice, saveCascade and
     * update iterate it without a null check, so it must be set before they run.
     */
    @Expose
    @SerializedName("devices")
    private List<Device> mDevices;


    public State()
    {
        super();
        mBalanceAmount = null;
        mUserId = null;
        mDevices = null;
    }

    public State(String userId)
    {
        this();
        mUserId = userId;
    }

    /**
     * Matches the device's own index field against 0, not its list position; update assigns that
     * index from each received device's place in the list. Returns null when there are no devices
     * or none has index 0.
     */
    private Device getFirstDevice()
    {
        if (mDevices == null) return null;
        for (Device device : mDevices)
        {
            if ((device.getIndex() != null) && (device.getIndex() == 0)) return device;
        }
        return null;
    }

    /**
     * Null means unknown: there is no index-0 device or it has no sensors.
     */
    private Boolean isCharge()
    {
        Device device = getFirstDevice();
        if (device == null) return null;
        if (device.getSensors() == null) return null;

        return device.getSensors().isCharge();
    }


    /**
     * Device rows are deleted first, then this row.
     */
    public void deleteCascade()
    {
        for (Device device : mDevices) device.deleteCascade();
        this.delete();
    }

    public Float getBalance()
    {
        return mBalanceAmount;
    }

    /**
     * The same character is used in all three branches; only the color differs. No balance gives
     * the inactive color, above 1 the main text color, and 1 or less (for example exactly 1.00)
     * getMainColor().
     */
    @Deprecated
    public Spannable getBalanceIcon(Context context)
    {
        String balanceIcon;
        int color;

        if (mBalanceAmount == null)
        {
            balanceIcon = Character.toString(Character.valueOf((char) 0xecb0));
            color = ColorUtil.INSTANCE.getColor(R.color.colorTextInactive);
        }
        else if (mBalanceAmount > 1f)
        {
            balanceIcon = Character.toString(Character.valueOf((char) 0xecb0));
            color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
        }
        else
        {
            balanceIcon = Character.toString(Character.valueOf((char) 0xecb0));
            color = ColorUtil.INSTANCE.getMainColor();
        }

        SpannableString text = new SpannableString(balanceIcon);
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;

    }

    @Deprecated
    @SuppressLint("DefaultLocale")
    public Spannable getBalanceText(Context context)
    {
        String text;
        SpannableString spannableString = null;
        int color;

        if (mBalanceAmount == null)
        {
            text = context.getString(R.string.no_data);
            spannableString = new SpannableString(text);
            color = ColorUtil.INSTANCE.getColor(R.color.colorTextInactive);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {

            String balance = String.format("%.2f", mBalanceAmount);

            String date = null;
            Device device = getFirstDevice();
            if ((device != null) && (device.getSensors() != null) && (device.getSensors().getLocation() != null) && (device.getSensors().getLocation().getTime() != null))
            {
                date = DateTimeUtil.toFormatDate(DateTimeUtil.getDate(device.getSensors().getLocation().getTime()));
            }
            if(date == null)
            {
                text = "";
                spannableString = new SpannableString(balance);
            }
            else
            {
                text = context.getString(R.string.user_device_balance, balance, date);
                spannableString = new SpannableString(text);
                spannableString.setSpan(new RelativeSizeSpan(0.9f), balance.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ColorUtil.INSTANCE.getColor(R.color.colorTextSub)), balance.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only the balance digits get the amount color, using the same threshold of 1 as
            // getBalanceIcon.
            if (mBalanceAmount > 1f)
            {
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else
            {
                color = ColorUtil.INSTANCE.getMainColor();
            }

            spannableString.setSpan(new ForegroundColorSpan(color), 0, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        return  spannableString;

    }

    /**
     * Accepts only 1 to 100; 0, negatives and values above 100 return null, as missing data does.
     * Example: 0 gives null, 55 gives 55.
     */
    public Integer getBattery()
    {
        Device device = getFirstDevice();
        if (device == null) return null;
        if (device.getSensors() == null) return null;

        Integer battery;
        battery = device.getSensors().getBattery();
        if (battery == null) return null;
        if  (battery <= 0)
        {
            return null;
        }
        else if (battery > 100)
        {
            return null;
        }

        return battery;
    }


    /**
     * Uses the charging set when isCharge is true, and the other set when it is false or unknown.
     * Within a set, levels step at 10, 25, 50 and 75, with under 10 in getMainColor(). A null
     * battery reuses the 75-and-above character in the inactive color. Example: 30% while charging
     * falls in the under-50 branch.
     */
    public Spannable getBatteryIcon(Context context)
    {
        String batteryIcon;
        int color;

        Boolean charge = isCharge();
        Integer battery = getBattery();

        if ((charge != null) && (charge))
        {

            if (battery == null)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec6c));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextInactive);
            }
            else if (battery < 10)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec71));
                color = ColorUtil.INSTANCE.getMainColor();
            }
            else if (battery < 25)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec70));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else if (battery < 50)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec6f));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else if (battery < 75)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec6e));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec6c));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }

        }
        else
        {

            if (battery == null)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec6d));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextInactive);
            }
            else if (battery < 10)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec75));
                color = ColorUtil.INSTANCE.getMainColor();
            }
            else if (battery < 25)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec74));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else if (battery < 50)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec73));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else if (battery < 75)
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec72));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }
            else
            {
                batteryIcon = Character.toString(Character.valueOf((char) 0xec6d));
                color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
            }

        }

        SpannableString spannableString = new SpannableString(batteryIcon);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * The drawable thresholds differ from the character ones: under 30 is low, under 60 medium,
     * under 90 high, and the rest full. 45 gives medium; null gives the disabled icon.
     */
    public int getBatteryIconId()
    {
        Integer battery = getBattery();

        if (battery == null) return R.drawable.ic_battery_disabled;
        if (battery < 30) return R.drawable.ic_battery_low;
        if (battery < 60) return R.drawable.ic_battery_medium;
        if (battery < 90) return R.drawable.ic_battery_high;
        return R.drawable.ic_battery_full;
    }

    /**
     * A missing battery yields an empty string, so the span covers no characters; otherwise 80
     * becomes "80%".
     */
    public Spannable getBatteryText()
    {
        String text;
        int color;

        Integer battery = getBattery();

        if (battery == null)
        {
            text = "";
            color = ColorUtil.INSTANCE.getColor(R.color.colorTextInactive);
        }
        else
        {
            text = Integer.toString(battery) + "%";
            color = ColorUtil.INSTANCE.getColor(R.color.colorTextMain);
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return  spannableString;
    }

    public String getUserId()
    {
        return mUserId;
    }

    /**
     * True for any non-empty list, whatever the devices' indexes; mDevices must be non-null.
     */
    public Boolean hasDevice()
    {
        int i = mDevices.size();
        return i != 0;
    }

    public Boolean isAirplane()
    {
        Device device = getFirstDevice();
        if (device == null) return null;
        if (device.getSensors() == null) return null;

        return device.getSensors().isAirplane();
    }

    public Boolean isMute()
    {
        Device device = getFirstDevice();
        if (device == null) return null;
        if (device.getSensors() == null) return null;

        return device.getSensors().isMute();
    }

    /**
     * Unlike the other flags, this returns false rather than null when there is no index-0 device.
     */
    public boolean isOnline()
    {
        Device device = getFirstDevice();
        return (device != null) && (device.getState() == DeviceStateEnum.ONLINE);
    }

    public Boolean isScreen()
    {
        Device device = getFirstDevice();
        if (device == null) return null;
        if (device.getSensors() == null) return null;

        return device.getSensors().isScreen();
    }

    public Boolean isWifi()
    {
        Device device = getFirstDevice();
        if (device == null) return null;
        if (device.getSensors() == null) return null;

        return device.getSensors().isWifi();
    }

    /**
     * Devices are saved before the state, each stamped with mUserId (the contact id, not this
     * row's id); mDevices must be non-null.
     */
    public void saveCascade()
    {
        for (Device device : mDevices)
        {
            device.setUserId(mUserId);
            device.saveCascade();
        }
        this.save();
    }

    public void setDevices(List<Device> devices)
    {
        this.mDevices = devices;
    }

    /**
     * Merges newState and returns whether anything changed, saving this row only then; device rows
     * are deleted, updated or saved along the way. Devices match only on a non-null, equal
     * deviceId.
     */
    public boolean update(State newState)
    {
        boolean isChange = false;
        ArrayList<Device> addingList = new ArrayList<>();

        if (mBalanceAmount == null ? newState.mBalanceAmount != null : !mBalanceAmount.equals(newState.mBalanceAmount))
        {
            mBalanceAmount = newState.mBalanceAmount;
            isChange = true;
        }

        // Walks backwards so that remove(i) does not shift entries still to be checked. Stored
        // devices absent from the new list, including any with a null id, are deleted.
        for (int i = mDevices.size() - 1; i != -1; i--)
        {
            Device oldDevice = mDevices.get(i);
            boolean isFound = false;

            for (Device newDevice : newState.mDevices)
            {
                if ((newDevice.getDeviceId() != null) && (newDevice.getDeviceId().equals(oldDevice.getDeviceId())))
                {
                    isFound = true;
                    break;
                }
            }

            if (!isFound)
            {
                oldDevice.deleteCascade();
                mDevices.remove(i);
                isChange = true;
            }
        }

        // Each received device takes its position as its index, which getFirstDevice then looks
        // for. Matched stored devices update in place; unmatched ones, including every one with a
        // null id, are queued.
        for (int i = 0; i < newState.mDevices.size(); i++)
        {
            Device newDevice = newState.mDevices.get(i);
            newDevice.setIndex(i);
            boolean isAdd = true;

            for (Device oldDevice : mDevices)
            {
                if ((newDevice.getDeviceId() != null) && (newDevice.getDeviceId().equals(oldDevice.getDeviceId())))
                {
                    if (oldDevice.update(newDevice))
                    {
                        isChange = true;
                    }
                    isAdd = false;
                    break;
                }
            }

            if (isAdd)
            {
                addingList.add(newDevice);
                isChange = true;
            }
        }

        // Queued devices are added after the loops, because adding to mDevices inside the for-each
        // over it would throw ConcurrentModificationException. Example: stored A,B and received
        // B,C deletes A, updates B and adds C.
        for (Device device : addingList)
        {
            device.setUserId(mUserId);
            mDevices.add(device);
            device.saveCascade();
        }

        if (isChange) save();

        return isChange;
    }

    /**
     * Plain two-decimal balance in the default locale, or an empty string when unknown.
     */
    public String getBalanceText()
    {
        if (mBalanceAmount == null) return "";
        return String.format("%.2f", mBalanceAmount);
    }

}
