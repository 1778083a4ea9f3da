/*
 * Reacts to a geozone switch toggle by creating or deleting the zone's rules through
 * presenter.rules, then updating the presenter's view. Both branches follow the same steps: show a
 * loader and disable the switch, run an Rx chain, then on the main thread hide the loader,
 * re-enable the switch and redraw the card. Success draws the new checked state; an error draws
 * the opposite state and shows an error dialog. Each subscription is added to
 * presenter.compositeDisposable.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import android.widget.CompoundButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign

import ru.telvolin.search.R
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum

class GeozonePresenterGetOnCheckedChangeListenerClosure(private val presenter: GeozonePresenter) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            presenter.mViewStateAsView.changeBottomVisibility()
            presenter.mViewStateAsView.showProgressLoader()
            // The switch stays disabled until one of the consumers below re-enables it, so a
            // second toggle can't start while rules are changing.
            presenter.mViewStateAsView.setSwitchEnabled(false)
            // The exit-rule request starts only after the entry stream emits, once per emitted
            // item. An error in either step skips the rest and goes to the error consumer.
            presenter.compositeDisposable.plusAssign(presenter.rules
                    .creating(Rule(null, presenter.geoZoneId, RuleTypeEnum.ZONE_IN))
                    // the exit rule is created once the entry rule exists
                    .flatMap {
                        presenter.rules.creating(Rule(null, presenter.geoZoneId, RuleTypeEnum.ZONE_OUT))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        presenter.mViewStateAsView.hideProgressLoader()
                        presenter.mViewStateAsView.setSwitchEnabled(true)
                        presenter.mViewStateAsView.updateCardView(presenter.geoZone.name,
                                presenter.geoZone.attributes.iconText, isChecked)
                    },
                            Consumer<Throwable> { e ->
                                presenter.mViewStateAsView.hideProgressLoader()
                                presenter.mViewStateAsView.setSwitchEnabled(true)
                                presenter.mViewStateAsView.showErrorMessageDialog(e, R.string.error_text_geozone_changing)
                                // Passing !isChecked redraws the card as it was before the toggle.
                                // For example, a failed enable shows the card unchecked again.
                                presenter.mViewStateAsView.updateCardView(presenter.geoZone.name,
                                        presenter.geoZone.attributes.iconText, !isChecked)
                            }, Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()))
        } else {
            presenter.mViewStateAsView.showProgressLoader()
            presenter.mViewStateAsView.setSwitchEnabled(false)
            // getByGeozoneId runs here, once, on the calling thread, before subscription. just
            // then emits its result as a single item.
            presenter.compositeDisposable.plusAssign(Observable.just(presenter.rules
                    .getByGeozoneId(presenter.geoZoneId))
                    .flatMapIterable { rules -> rules }
                    // only rules not bound to a user are deleted
                    .filter { rule -> rule.userId == null }
                    .flatMap { rule -> presenter.rules.deleting(rule) }
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // toList makes this run once, after every deletion has finished. With no
                        // matching rules it receives an empty list at once, so the card is still
                        // drawn unchecked.
                        presenter.mViewStateAsView.hideProgressLoader()
                        presenter.mViewStateAsView.setSwitchEnabled(true)
                        presenter.mViewStateAsView.updateCardView(presenter.geoZone.name,
                                presenter.geoZone.attributes.iconText, isChecked)
                    },
                            Consumer<Throwable> { e ->
                                presenter.mViewStateAsView.hideProgressLoader()
                                presenter.mViewStateAsView.setSwitchEnabled(true)
                                presenter.mViewStateAsView.showErrorMessageDialog(e, R.string.error_text_geozone_changing)
                                presenter.mViewStateAsView.updateCardView(presenter.geoZone.name,
                                        presenter.geoZone.attributes.iconText, !isChecked)
                            }, Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()))
        }
    }

}
