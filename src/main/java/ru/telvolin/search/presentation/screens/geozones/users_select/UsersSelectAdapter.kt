/*
 * Shows a selectable list of contacts and leaves out any contact whose id already appears as the
 * userId of one of the given rules. The constructor copies the users into allContacts and builds
 * filteredContacts once, and the rows bind by position into filteredContacts. Tapping a row adds
 * or removes that contact's id in the public selected list, swaps the check icon, then calls the
 * listener's onSelectionChanged. When no contact survives the filter, a single empty-state row
 * takes the place of the list.
 */
package ru.telvolin.search.presentation.screens.geozones.users_select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.extensions.getBeautyPhone

/**
 * mRules is read only in init, so a change to that list after construction does not change which
 * users are listed.
 */
class UsersSelectAdapter(
        private val mListener: UsersSelectClickListener,
        private val mUsers: List<ContactInfo>,
        private var mRules: ArrayList<Rule>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val allContacts: ArrayList<ContactInfo> = arrayListOf()
    /**
     * Built once in init and indexed by adapter position in onBindViewHolder.
     */
    val filteredContacts: ArrayList<ContactInfo> = arrayListOf()
    /**
     * Ids of the ticked contacts, in the order they were ticked; holders read it on every bind, so
     * the ticks survive view recycling.
     */
    val selected: ArrayList<String> = arrayListOf()

    init {
        allContacts.clear()
        allContacts.addAll(mUsers)

        filteredContacts.clear()

        // Пользователи, для которых уже есть правила, в список не попадают
        val exist = arrayListOf<String>()
        // Collects each non-null rule userId once, for example rules with userIds "a", "a" and
        // null give exist = ["a"].
        run {
            mRules.forEach {
                if (it.userId != null && !exist.contains(it.userId)) {
                    exist.add(it.userId)
                }
            }
        }

        // Keeps the users' original order and drops only those whose id is in exist.
        mUsers.forEach {
            if (!exist.contains(it.id)) {
                filteredContacts.add(it)
            }
        }

        notifyDataSetChanged()
    }


    /**
     * The type depends only on whether the filtered list is empty, so every position gets the same
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filteredContacts.size == 0) {
            2 // Empty Layout
        } else {
            1 // User Layout
        }
    }

    /**
     * Reports one row when nothing is left, so the empty-state row is shown: 0 contacts give 1
     * item, and 3 contacts give 3.
     */
    override fun getItemCount(): Int {
        if (filteredContacts.size == 0) {
            return 1
        }

        return filteredContacts.size
    }

    /**
     * Базовый ViewHolder адаптера
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Type 1 inflates a user row; any other type, including 2, gives the empty holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_only_name, parent, false)
                UserViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Биндинг ViewHolder-а
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                // The divider is drawn on all but the last row, for example with 3 rows, positions
                // 0 and 1 get true and position 2 gets false; the empty holder needs no binding.
                holder.show(
                        filteredContacts[position],
                        position < itemCount - 1
                )
            }
        }
    }

    /**
     * ViewHolder для пользователя
     */
    inner class UserViewHolder(view: View) : ViewHolder(view) {

        private val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        private val tvName: TextView = view.findViewById(R.id.tvUserName)
        private val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        private val llUser: View = view.findViewById(R.id.llUser)
        private val ivIcon: ImageView = view.findViewById(R.id.ivCheckIcon)
        private val ivDivider: ImageView = view.findViewById(R.id.ivDivider)
        private val ivDevice: ImageView = view.findViewById(R.id.ivDevice)

        private var mUser: ContactInfo? = null

        init {
            // The row layout is shared, so its user icon is hidden and the check icon is shown in
            // its place.
            view.findViewById<View>(R.id.ivUserIcon).hide()
            ivIcon.show()

            // If the holder has not been bound yet, mUser is null and nothing is toggled, but the
            // listener is still called.
            llUser.setOnClickListener {
                mUser?.let { user ->
                    if (selected.contains(user.id)) {
                        selected.remove(user.id)
                        ivIcon.setImageResource(R.drawable.check_off)
                    } else {
                        selected.add(user.id)
                        ivIcon.setImageResource(R.drawable.check_on)
                    }
                }

                mListener.onSelectionChanged()
            }
        }

        /**
         * Stores the contact so that later clicks toggle that contact's id, then draws the avatar,
         * device icon, name and formatted phone.
         */
        fun show(contact: ContactInfo, showDivider: Boolean) {

            // Текущий контакт
            mUser = contact

            // Прорисовываем юзер
            avAvatar.setContainer(contact)
            ivDevice.setImageResource(contact.getDeviceIcon())
            tvName.text = mUser?.name
            tvPhone.text = mUser?.msisdn.getBeautyPhone()

            // The icon is set from selected on each bind, so a recycled holder shows the right
            // tick for its new contact.
            mUser?.let { user ->
                tvName.text = user.name

                if (selected.contains(user.id)) {
                    ivIcon.setImageResource(R.drawable.check_on)
                } else {
                    ivIcon.setImageResource(R.drawable.check_off)
                }
            }

            // Рисуем разделитель между блоками
            ivDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
        }
    }

    /**
     * ViewHolder, если нет пользователей
     */
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {

        private val ivEmptyIcon: View = view.findViewById(R.id.ivEmptyIcon)
        private val tvEmptyMain: TextView = view.findViewById(R.id.tvEmptyMain)
        private val tvEmptySub: TextView = view.findViewById(R.id.tvEmptySub)

        /**
         * The text is fixed here because this holder is never rebound.
         */
        init {
            // Прячем иконку
            ivEmptyIcon.visibility = View.GONE
            tvEmptyMain.setText(R.string.users_select_empty_main_all)
            tvEmptySub.setText(R.string.users_select_empty_sub)
        }
    }
}
