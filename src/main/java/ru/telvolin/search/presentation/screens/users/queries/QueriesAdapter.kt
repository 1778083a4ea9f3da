/*
 * Shows pending watch requests in a list. refresh collects watchers in three statuses, sorts them
 * by status and then by display name, resets the expanded flags and redraws. When nothing is
 * pending, a single empty-state row is shown instead. Each request row takes its name and avatar
 * from the contact-info repository first, then from phone contacts, and finally from a formatted
 * phone number. Its buttons call the listener's refuse, allow and parent-control callbacks.
 */
package ru.telvolin.search.presentation.screens.users.queries

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.models.watcher.SubtypeEnum
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByMsisdnBlocking
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.widget.AvatarView

class QueriesAdapter(
    mListener: OnQueriesClickListener,
    mWatchers: Watchers,
    mContacts: Contacts,
    mUsers: ContactsInfo,
    context: Context?
) : RecyclerView.Adapter<QueriesAdapter.ViewHolder>() {

    /**
     * Public so the inner view holders can send clicks to it.
     */
    val mListener: OnQueriesClickListener
    private val mWatchers: Watchers
    private val mContacts: Contacts
    private val mUsers: ContactsInfo
    /**
     * Rebuilt on every refresh; adapter positions index this list directly.
     */
    private val mLocalWatchers: MutableList<Watcher> = ArrayList()
    /**
     * One false flag per entry of mLocalWatchers, rebuilt together with it in refresh.
     */
    private val mExpanded: MutableList<Boolean> = ArrayList()

    /**
     * Обновление внутренних данных
     */
    fun refresh() {
        // Берем отправленные на подтверждение, неподтвержденные и новые
        val count = mWatchers.getByStatus(StatusEnum.SENT_FOR_APPROVAL)
        // Requests in the sent-for-approval, unapproved and new statuses are added to the list
        // that getByStatus returned.
        count.addAll(mWatchers.getByStatus(StatusEnum.UNAPPROVED))
        count.addAll(mWatchers.getByStatus(StatusEnum.NEW))

        // Установка
        mLocalWatchers.clear()
        mLocalWatchers.addAll(count)
        // Each comparison does blocking repository lookups for both names, so the lookups are
        // repeated many times during one sort.
        mLocalWatchers.sortWith { one: Watcher, two: Watcher ->

            // Если одинаковые статусы сортируем по имени
            if (one.status == two.status) {

                // Поиск имени
                var nameOne: String = mUsers.getByMsisdnBlocking(one.msisdn)?.name ?: run {
                    val byPhone = mContacts.getByPhone(one.msisdn)
                    byPhone?.name ?: ConfigDao.DefaultImpls.getBeautyPhone(one.msisdn).orEmpty()
                }

                // Поиск имени
                var nameTwo: String = mUsers.getByMsisdnBlocking(two.msisdn)?.name ?: run {
                    val byPhone = mContacts.getByPhone(two.msisdn)
                    byPhone?.name ?: ConfigDao.DefaultImpls.getBeautyPhone(two.msisdn).orEmpty()
                }
                // Plain String comparison is case-sensitive, so "Zoe" sorts before "anna".
                nameOne.compareTo(nameTwo)
            } else {
                // Enum compareTo follows declaration order, so rows are grouped by the order in
                // which StatusEnum declares its statuses.
                one.status.compareTo(two.status)
            }
        }
        mExpanded.clear()
        for (i in 0 until mLocalWatchers.size) mExpanded.add(false)

        // Обновление вьюхи
        notifyDataSetChanged()
    }

    /**
     * The count never drops to zero: an empty list still yields 1 for the placeholder row.
     */
    override fun getItemCount() = if (mLocalWatchers.isEmpty()) 1 else mLocalWatchers.size

    /**
     * Type 1 is the empty-state row and type 2 is a request row; both checks use the same
     * emptiness test, so types and count always agree.
     */
    override fun getItemViewType(position: Int) = if (mLocalWatchers.isEmpty()) 1 else 2

    /**
     * Any type other than 2 gets the empty-state holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        2 -> WatcherViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_query, parent, false))
        else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is WatcherViewHolder -> {
                // The divider is hidden on the last row: with 3 requests, position 2 gives 2 < 2,
                // which is false.
                val isNotLast = position < itemCount - 1
                (holder as WatcherViewHolder).apply {

                    // Получаем пользователя и контакт
                    mWatcher = mLocalWatchers[position]
                    // Known users take priority; phone contacts are checked only when the
                    // contact-info lookup returns null.
                    mUser = mUsers.getByMsisdnBlocking(mWatcher!!.msisdn)
                    if (mUser == null) {
                        val byPhone = mContacts.getByPhone(mWatcher!!.msisdn)
                        if (byPhone == null) {
                            // With no contact, the name field already shows the formatted number,
                            // so the phone line is hidden.
                            tvPhone.visibility = View.GONE
                            tvName.text = ConfigDao.DefaultImpls.getBeautyPhone(mWatcher?.msisdn)

                            // A null model makes Glide show the fallback drawable, which also
                            // replaces any avatar left over from a recycled row.
                            Glide.with(itemView.context)
                                .load(null as String?)
                                .apply(
                                    RequestOptions()
                                        .fallback(R.drawable.ic_avatar_empty)
                                        .placeholder(R.drawable.ic_avatar_empty)
                                )
                                .into(avAvatar)
                        } else {
                            tvName.text = byPhone.name
                            tvPhone.visibility = View.VISIBLE
                            tvPhone.text = ConfigDao.DefaultImpls.getBeautyPhone(mWatcher?.msisdn)

                            Glide.with(itemView.context)
                                .load(byPhone.avatar)
                                .apply(
                                    RequestOptions()
                                        .fallback(R.drawable.ic_avatar_empty)
                                        .placeholder(R.drawable.ic_avatar_empty)
                                )
                                .into(avAvatar)
                        }

                    } else {
                        tvName.text = mUser?.name
                        tvPhone.visibility = View.VISIBLE
                        tvPhone.text = ConfigDao.DefaultImpls.getBeautyPhone(mWatcher?.msisdn)
                        // For known users the avatar comes from the ContactInfo itself rather than
                        // from Glide.
                        avAvatar.setContainer(mUser!!)
                    }

                    // Родительский контроль показывается только для ребенка
                    mWatcher?.let {
                        // Visibility is set in both branches because recycled holders keep their
                        // previous state.
                        if (it.subtype == SubtypeEnum.CHILD) {
                            llParentControl.visibility = View.VISIBLE
                        } else llParentControl.visibility = View.GONE
                    }
                    ivDivider.visibility = if (isNotLast) View.VISIBLE else View.GONE
                }

            }
            else -> Unit //NO-OP
        }
    }

    /** ViewHolder для пустого списка запросов */
    inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The texts never change, so they are set once in init rather than on each bind.
         */
        val tvMain: TextView = itemView.findViewById<View>(R.id.tvEmptyMain) as TextView
        val tvSub: TextView = itemView.findViewById<View>(R.id.tvEmptySub) as TextView

        init {
            itemView.findViewById<View>(R.id.ivEmptyIcon).visibility = View.GONE
            tvMain.setText(R.string.queries_empty_main)
            tvSub.setText(R.string.queries_empty_sub)
        }
    }

    /** ViewHolder для запроса */
    inner class WatcherViewHolder(itemView: View) : ViewHolder(itemView) {
        val avAvatar: AvatarView = itemView.findViewById(R.id.avUserAvatar)
        val tvName: TextView = itemView.findViewById(R.id.tvUserName)
        val tvPhone: TextView = itemView.findViewById(R.id.tvUserPhone)
        val llParentControl: LinearLayout = itemView.findViewById(R.id.llParentControl)
        val ivDivider: View = itemView.findViewById(R.id.ivDivider)

        // Кнопки управления
        val btn1: Button = itemView.findViewById(R.id.btnUser1)
        val btn2: Button = itemView.findViewById(R.id.btnUser2)
        /**
         * Set on every bind. The click handlers read these fields at click time, so they act on
         * the request currently shown.
         */
        var mUser: ContactInfo? = null
        var mWatcher: Watcher? = null

        init {
            // btn1 refuses and btn2 allows; nothing happens if no request has been bound yet.
            btn1.setOnClickListener {
                mWatcher?.let {
                    mListener.onWatcherRefuseClick(it)
                }
            }
            btn2.setOnClickListener {
                mWatcher?.let {
                    mListener.onWatcherAllowClick(it)
                }

            }
            llParentControl.setOnClickListener {
                // The parent-control callback does not receive the watcher.
                mListener.onWatcherClick()
            }
        }
    }

    /** Базовый ViewHolder [RecyclerView] */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Инициализация адаптера
     */
    init {
        /**
         * Initializers and init blocks run in declaration order, so mLocalWatchers and mExpanded
         * already exist when refresh runs below.
         */
        this.mListener = mListener
        this.mWatchers = mWatchers
        this.mContacts = mContacts
        this.mUsers = mUsers
        /**
         * Loads the data immediately, so the adapter has rows as soon as it is constructed.
         */
        refresh()
    }
}
