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

import k2.o_2;

import org.bson.types.ObjectId;

import x2.l_2;

/**
 * Holds no state; every query goes through the single realm held by RealmHelper.INSTANCE.
 */
public final class QuranQueries {
   public static final QuranQueries INSTANCE = new QuranQueries();

   private QuranQueries() {
   }

   public final List<Document> getAllSuras() {
      RealmHelper realm = RealmHelper.INSTANCE;
      List suras = realm.getRealm().v0(RealmHelper.INSTANCE.getRealm().d1(Document.class).findAll());
      l_2.b(suras);
      return suras;
   }

   /**
    * Only tracks whose favourite field matches true for the given reciter index.
    */
   public final List<Order> getFavouriteTracksByReciter(String reciterIndexString) {
      l_2.e(reciterIndexString, "reciterIndexString");

      ObjectId index;
      try {
         index = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         // Not a valid ObjectId hex string: answer with o_2.i() instead of letting the parse
         // exception reach the caller.
         return o_2.i();
      }

      RealmResults tracks = RealmHelper.INSTANCE.getRealm().d1(Order.class).e("favourite", true).h("reciter.index", index).findAll();
      l_2.d(tracks, "findAll(...)");
      return tracks;
   }

   public final Document getFirstSura() {
      return (Document)RealmHelper.INSTANCE.getRealm().d1(Document.class).j();
   }

   /**
    * Returns null when indexString is not a valid ObjectId string.
    */
   public final Document getSuraByIndex(String indexString) {
      l_2.e(indexString, "indexString");

      try {
         ObjectId index = new ObjectId(indexString);
         return (Document)RealmHelper.INSTANCE.getRealm().d1(Document.class).h("index", index).j();
      } catch (IllegalArgumentException e) {
         return null;
      }
   }

   /**
    * Returns null, not an empty list, when the Address lookup for suraNumber comes back null, so
    * callers must check for null.
    */
   public final List<Invoice> getVersesOfSura(long suraNumber) {
      RealmHelper realm = RealmHelper.INSTANCE;
      return realm.getRealm().d1(Address.class).g("suraNumber", suraNumber).j() == null ? null : (List)realm.getRealm().d1(Invoice.class).g("sura.suraNumber", suraNumber).findAll();
   }

   public final Order getTrackByIndex(long index) {
      return (Order)RealmHelper.INSTANCE.getRealm().d1(Order.class).g("index", index).j();
   }

   /**
    * An unparsable reciter id gives null rather than an exception.
    */
   public final Order getTrackByPageAndReciter(int pageNumber, String reciterIndexString) {
      l_2.e(reciterIndexString, "reciterIndexString");

      ObjectId index;
      try {
         index = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return null;
      }

      return (Order)RealmHelper.INSTANCE.getRealm().d1(Order.class).f("timings.verse.pageNumber", pageNumber).h("reciter.index", index).j();
   }

   /**
    * reciterId is parsed as an ObjectId; an invalid string gives null.
    */
   public final Order getTrackByReciterAndSura(String reciterId, long suraNumber) {
      l_2.e(reciterId, "reciterId");

      ObjectId index;
      try {
         index = new ObjectId(reciterId);
      } catch (IllegalArgumentException e) {
         return null;
      }

      return (Order)RealmHelper.INSTANCE.getRealm().d1(Order.class).h("reciter.index", index).g("sura.suraNumber", suraNumber).j();
   }

   public final List<Order> getTracksByReciter(String reciterIndexString) {
      l_2.e(reciterIndexString, "reciterIndexString");

      ObjectId index;
      try {
         index = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return o_2.i();
      }

      RealmResults tracks = RealmHelper.INSTANCE.getRealm().d1(Order.class).h("reciter.index", index).findAll();
      l_2.d(tracks, "findAll(...)");
      return tracks;
   }

   /**
    * Takes an already parsed ObjectId, so unlike getTracksByReciter there is no invalid-string
    * fallback here.
    */
   public final List<Order> getTracksByReciterId(ObjectId reciterIndex) {
      l_2.e(reciterIndex, "reciterIndex");
      RealmResults tracks = RealmHelper.INSTANCE.getRealm().d1(Order.class).h("reciter.index", reciterIndex).findAll();
      l_2.d(tracks, "findAll(...)");
      return tracks;
   }

   /**
    * Null when no timing row of the track meets the timeOfEnding condition; otherwise that
    * timing's detail.
    */
   public final Invoice getVerseByTrackAndTime(long trackIndex, long time) {
      Profile timing = (Profile)RealmHelper.INSTANCE.getRealm().d1(Profile.class).g("track.index", trackIndex).m("timeOfEnding", time).j();
      return timing != null ? timing.getDetail() : null;
   }

   public final List<Invoice> getVersesByPageSortedBySura(int pageNumber) {
      return RealmHelper.INSTANCE.getRealm().d1(Invoice.class).f("pageNumber", pageNumber).p("sura.suraNumber").findAll();
   }

   public final Invoice getVerseByPageAndNumber(int pageNumber, long verseNumber) {
      return (Invoice)RealmHelper.INSTANCE.getRealm().d1(Invoice.class).f("pageNumber", pageNumber).g("verseNumberInSura", verseNumber).j();
   }

   public final List<Invoice> getVersesByPage(int pageNumber) {
      return RealmHelper.INSTANCE.getRealm().d1(Invoice.class).f("pageNumber", pageNumber).findAll();
   }

   /**
    * Copies each row's getQuantity() value, in the order the query returns rows, into a plain int
    * array.
    */
   public final int[] getVerseNumbersOnPage(int pageNumber) {
      Iterable verses = RealmHelper.INSTANCE.getRealm().d1(Invoice.class).f("pageNumber", pageNumber).p("verseNumberInSura").findAll();
      l_2.d(verses, "findAll(...)");
      Collection<Integer> verseNumbers = new ArrayList(o_2.p(verses, 10));

      for (Object item : verses) {
         Invoice verse = (Invoice)item;
         verseNumbers.add(verse.getQuantity());
      }

      return o_2.G(verseNumbers);
   }

   /**
    * Verse number comes first and sura number second; both are longs, so swapped arguments still
    * compile and match a different verse.
    */
   public final Invoice getVerseBySuraAndNumber(long verseNumber, long suraNumber) {
      return (Invoice)RealmHelper.INSTANCE.getRealm().d1(Invoice.class).g("verseNumberInSura", verseNumber).g("sura.suraNumber", suraNumber).j();
   }

   /**
    * Same matching as searchTracks, further limited to tracks whose favourite field is true.
    */
   public final List<Order> searchFavouriteTracks(String query, String reciterIndexString) {
      l_2.e(query, "query");
      l_2.e(reciterIndexString, "reciterIndexString");

      ObjectId reciterIndex;
      try {
         reciterIndex = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         // An invalid reciter id ends the search before the query text is looked at.
         return o_2.i();
      }

      // A numeric query matches the sura number, any other text the sura's search text
      boolean isJustNumber = E2.f_2.l(query) != null;
      RealmQuery tracksQuery = RealmHelper.INSTANCE.getRealm().d1(Order.class).h("reciter.index", reciterIndex);
      if (isJustNumber) {
         tracksQuery.g("sura.suraNumber", Long.parseLong(query));
      } else {
         tracksQuery.b("sura.searchText", query, Case.INSENSITIVE);
      }

      RealmResults tracks = tracksQuery.e("favourite", true).findAll();
      l_2.d(tracks, "findAll(...)");
      return tracks;
   }

   public final List<Order> searchTracks(String query, String reciterIndexString) {
      l_2.e(query, "query");
      l_2.e(reciterIndexString, "reciterIndexString");

      ObjectId reciterIndex;
      try {
         reciterIndex = new ObjectId(reciterIndexString);
      } catch (IllegalArgumentException e) {
         return o_2.i();
      }

      // A numeric query matches the sura number, any other text the sura's search text
      boolean isJustNumber = E2.f_2.l(query) != null;
      RealmQuery tracksQuery = RealmHelper.INSTANCE.getRealm().d1(Order.class).h("reciter.index", reciterIndex);
      if (isJustNumber) {
         tracksQuery = tracksQuery.g("sura.suraNumber", Long.parseLong(query));
      } else {
         tracksQuery = tracksQuery.b("sura.searchText", query, Case.INSENSITIVE);
      }

      RealmResults tracks = tracksQuery.findAll();
      l_2.d(tracks, "findAll(...)");
      return tracks;
   }
}
