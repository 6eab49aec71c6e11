/*
 * Read-only lookups over the realm that RealmHelper supplies, each building one Realm query on a
 * record type and returning a single match, a list or null. Methods that take a reciter id as a
 * String first parse it into an ObjectId, and return an empty list or null when it is not valid
 * hex rather than throwing. Lists come back as live RealmResults bound to that realm, except in
 * getAllReciters, which returns detached copies. RealmHelper.initRealm has to run before any call,
 * since the first call opens the realm from the default configuration it sets.
 */
package app.quran.data;

import app.model.Address;
import app.model.Document;
import app.model.Invoice;
import app.model.Order;
import app.model.Profile;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.bson.types.ObjectId;

public final class QuranQueries {
   /**
    * Single shared instance; the class keeps no state of its own and every query reads through
    * RealmHelper.
    */
   public static final QuranQueries INSTANCE = new QuranQueries();

   private QuranQueries() {
   }

   public final List<Document> getAllReciters() {
      RealmHelper realm = RealmHelper.INSTANCE;
      // copyFromRealm detaches every Document from the realm, so the list stays usable after the
      // realm closes or on another thread, but it no longer follows later writes.
      List suras = realm.getRealm().copyFromRealm(RealmHelper.INSTANCE.getRealm().where(Document.class).findAll());
      return suras;
   }

   public final List<Order> getFavouriteTracksByReciter(String reciterIndexString) {
      Intrinsics.checkNotNullParameter(reciterIndexString, "reciterIndexString");

      ObjectId index;
      try {
         index = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         // Not a valid ObjectId hex string: answer with an empty list instead of letting the parse
         // exception reach the caller.
         return CollectionsKt.emptyList();
      }

      // Both filters must hold: favourite set to true and the linked reciter's index equal to the
      // parsed id.
      RealmResults tracks = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("favourite", true).equalTo("reciter.index", index).findAll();
      return tracks;
   }

   public final Document getFirstReciter() {
      // Returns null when there are no Document records; which one counts as first is left to
      // Realm's result order.
      return RealmHelper.INSTANCE.getRealm().where(Document.class).findFirst();
   }

   public final Document getReciterByIndex(String indexString) {
      Intrinsics.checkNotNullParameter(indexString, "indexString");

      // An unparsable id and an id with no matching Document both give null, so callers cannot
      // tell these cases apart.
      try {
         ObjectId index = new ObjectId(indexString);
         return RealmHelper.INSTANCE.getRealm().where(Document.class).equalTo("index", index).findFirst();
      } catch (IllegalArgumentException e) {
         return null;
      }
   }

   public final List<Invoice> getVersesOfSura(long suraNumber) {
      RealmHelper realm = RealmHelper.INSTANCE;
      // Null means no Address has this suraNumber, while a known sura with no Invoice records
      // gives an empty list; for example, a suraNumber with no Address returns null without
      // querying Invoice at all.
      return realm.getRealm().where(Address.class).equalTo("suraNumber", suraNumber).findFirst() == null ? null : realm.getRealm().where(Invoice.class).equalTo("sura.suraNumber", suraNumber).findAll();
   }

   public final Order getTrackByIndex(long index) {
      return RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("index", index).findFirst();
   }

   public final Order getTrackByPageAndReciter(int pageNumber, String reciterIndexString) {
      Intrinsics.checkNotNullParameter(reciterIndexString, "reciterIndexString");

      ObjectId index;
      try {
         index = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return null;
      }

      // Matches an Order for which one of its timings links to a verse on the given page; if the
      // reciter has several such Orders, only the first is returned.
      return RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("timings.verse.pageNumber", pageNumber).equalTo("reciter.index", index).findFirst();
   }

   public final Order getTrackByReciterAndSura(String reciterId, long suraNumber) {
      Intrinsics.checkNotNullParameter(reciterId, "reciterId");

      ObjectId index;
      try {
         index = new ObjectId(reciterId);
      } catch (IllegalArgumentException e) {
         return null;
      }

      return RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("reciter.index", index).equalTo("sura.suraNumber", suraNumber).findFirst();
   }

   public final List<Order> getTracksByReciter(String reciterIndexString) {
      Intrinsics.checkNotNullParameter(reciterIndexString, "reciterIndexString");

      ObjectId index;
      try {
         index = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return CollectionsKt.emptyList();
      }

      RealmResults tracks = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("reciter.index", index).findAll();
      return tracks;
   }

   public final List<Order> getTracksByReciterId(ObjectId reciterIndex) {
      Intrinsics.checkNotNullParameter(reciterIndex, "reciterIndex");
      // The id comes in already parsed, so unlike getTracksByReciter there is no parse step and no
      // empty-list fallback.
      RealmResults tracks = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("reciter.index", reciterIndex).findAll();
      return tracks;
   }

   public final Invoice getVerseByTrackAndTime(long trackIndex, long time) {
      // Only timings of the track whose timeOfEnding is strictly greater than time match, so a
      // time exactly equal to an ending skips that timing; a time past every ending gives null.
      Profile timing = RealmHelper.INSTANCE.getRealm().where(Profile.class).equalTo("track.index", trackIndex).greaterThan("timeOfEnding", time).findFirst();
      return timing != null ? timing.getDetail() : null;
   }

   public final List<Invoice> getVersesByPageSortedBySura(int pageNumber) {
      // Sorted ascending by the linked sura's number, so verses from two suras on one page come
      // out grouped by sura.
      return RealmHelper.INSTANCE.getRealm().where(Invoice.class).equalTo("pageNumber", pageNumber).sort("sura.suraNumber").findAll();
   }

   public final Invoice getVerseByPageAndNumber(int pageNumber, long verseNumber) {
      // Several suras can share a page and a verseNumberInSura value; only the first such verse is
      // returned.
      return RealmHelper.INSTANCE.getRealm().where(Invoice.class).equalTo("pageNumber", pageNumber).equalTo("verseNumberInSura", verseNumber).findFirst();
   }

   public final List<Invoice> getVersesByPage(int pageNumber) {
      return RealmHelper.INSTANCE.getRealm().where(Invoice.class).equalTo("pageNumber", pageNumber).findAll();
   }

   public final int[] getVerseNumbersOnPage(int pageNumber) {
      Iterable verses = RealmHelper.INSTANCE.getRealm().where(Invoice.class).equalTo("pageNumber", pageNumber).sort("verseNumberInSura").findAll();
      // Initial capacity is the result size, or 10 when the results are not a Collection.
      Collection<Integer> verseNumbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(verses, 10));

      for (Object item : verses) {
         Invoice verse = (Invoice)item;
         // Each entry is the verse's getQuantity value in verseNumberInSura order; a page with no
         // verses yields an empty array.
         verseNumbers.add(verse.getQuantity());
      }

      return CollectionsKt.toIntArray(verseNumbers);
   }

   public final Invoice getVerseBySuraAndNumber(long verseNumber, long suraNumber) {
      return RealmHelper.INSTANCE.getRealm().where(Invoice.class).equalTo("verseNumberInSura", verseNumber).equalTo("sura.suraNumber", suraNumber).findFirst();
   }

   public final List<Order> searchFavouriteTracks(String query, String reciterIndexString) {
      Intrinsics.checkNotNullParameter(query, "query");
      Intrinsics.checkNotNullParameter(reciterIndexString, "reciterIndexString");

      ObjectId reciterIndex;
      try {
         reciterIndex = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return CollectionsKt.emptyList();
      }

      // A numeric query matches the sura number, any other text the sura's search text
      boolean isJustNumber = kotlin.text.StringsKt.toLongOrNull(query) != null;
      RealmQuery tracksQuery = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("reciter.index", reciterIndex);
      // toLongOrNull accepts a leading sign, so "-2" also takes the numeric branch, while "2a" or
      // " 2" fall through to text matching.
      if (isJustNumber) {
         // equalTo and contains change tracksQuery itself, so the filter stays on the query
         // without reassigning it.
         tracksQuery.equalTo("sura.suraNumber", Long.parseLong(query));
      } else {
         tracksQuery.contains("sura.searchText", query, Case.INSENSITIVE);
      }

      // The favourite filter is added after the branch, so it applies to both the numeric and the
      // text search.
      RealmResults tracks = tracksQuery.equalTo("favourite", true).findAll();
      return tracks;
   }

   public final List<Order> searchTracks(String query, String reciterIndexString) {
      Intrinsics.checkNotNullParameter(query, "query");
      Intrinsics.checkNotNullParameter(reciterIndexString, "reciterIndexString");

      ObjectId reciterIndex;
      try {
         reciterIndex = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return CollectionsKt.emptyList();
      }

      // A numeric query matches the sura number, any other text the sura's search text
      boolean isJustNumber = kotlin.text.StringsKt.toLongOrNull(query) != null;
      RealmQuery tracksQuery = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("reciter.index", reciterIndex);
      if (isJustNumber) {
         // For example, "36" matches sura.suraNumber 36, while "abc" matches any searchText
         // containing it in any letter case.
         tracksQuery = tracksQuery.equalTo("sura.suraNumber", Long.parseLong(query));
      } else {
         tracksQuery = tracksQuery.contains("sura.searchText", query, Case.INSENSITIVE);
      }

      RealmResults tracks = tracksQuery.findAll();
      return tracks;
   }
}
