/*
 * Renders map-marker bitmaps: a gray pin with a category glyph in a white disc and an optional
 * rounded label box under the tip. createCustomMarker looks up the glyph in the category table,
 * falling back to the "default" entry. It then measures the label to size the bitmap and paints
 * the layers in a fixed order: triangle, outer circle, white disc, glyph, then label box and text,
 * so each later layer covers the earlier ones. Two private helpers handle related drawing: one
 * centers a category glyph on a point, and one scales and crops a bitmap to fill a target size.
 * The only shared state is the read-only category table.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps one immutable map from exact, case-sensitive category keys to glyph strings. When a key is
 * listed more than once in the literal, mapOf keeps the value from the last pair, so editing an
 * earlier repeated entry has no effect.
 */
object MarkerUtils {
    private const val TAG = "MarkerUtils"

    // آیکون‌های پویا بر اساس دسته
    private val categoryIcons: Map<String, String> = mapOf(
        // رستوران و غذاخوری
        "TraditionalRestaurant" to "\ud83c\udf56",
        "FastFood" to "\ud83c\udf54",
        "Italian" to "\ud83c\udf5d",
        "Seafood" to "\ud83e\udd90",
        "International" to "\ud83c\udf74",
        "Vegetarian" to "\ud83e\udd57",
        "Steakhouse" to "\ud83e\udd69",
        "BuffetRestaurant" to "\ud83c\udf71",
        "FineDining" to "\ud83c\udf77",
        "Restaurant" to "\ud83c\udf7d\ufe0f",
        "Beverage" to "\ud83e\udd64",
        "JuiceShop" to "\ud83e\uddc3",
        "IceCreamShop" to "\ud83c\udf66",
        "SoupHaleem" to "\ud83e\udd63",
        "KallePache" to "\ud83c\udf72",
        "Pizza" to "\ud83c\udf55",
        "Hamburger" to "\ud83c\udf54",
        "FriedChicken" to "\ud83c\udf57",
        "LoudspeakerRental" to "\ud83d\udce2",

        // نان‌وایی
        "Bakery" to "\ud83e\udd56",
        "TraditionalBakery" to "\ud83e\udd6f",
        "SangakBakery" to "\ud83e\uded3",
        "BarbariPakery" to "\ud83e\udd68",
        "TaftoonBakery" to "\ud83e\udd6a",
        "LavashBakery" to "\ud83e\udd59",
        "FantasyBakery" to "\ud83e\udd50",
        "WheatBakery" to "\ud83c\udf3e",
        "LocalBakery" to "\ud83e\udd56",
        "SweetBakery" to "\ud83e\udd6e",
        "ShirmalBakery" to "\ud83e\udd68",

        // پزشکی
        "Doctor" to "\ud83d\udc68\u200d\u2695\ufe0f",
        "Hospital" to "\ud83c\udfe5",
        "GeneralDoctor" to "\ud83d\udc68\u200d\u2695\ufe0f",
        "InternalMedicine" to "\ud83c\udfe5",
        "Pediatric" to "\ud83d\udc76",
        "Heart" to "\u2764\ufe0f",
        "Psychiatrist" to "\ud83e\udde0",
        "GeneralSurgeon" to "\u2695\ufe0f",
        "Eye" to "\ud83d\udc41\ufe0f",
        "Skin" to "\ud83e\uddf4",
        "Infectious" to "\ud83e\udda0",
        "Veterinary" to "\ud83d\udc3e",
        "Gynecologist" to "\ud83d\udc69\u200d\u2695\ufe0f",
        "Orthopedist" to "\ud83e\uddb4",
        "Neurologist" to "\ud83e\udde0",
        "ENT" to "\ud83d\udc42",
        "Dentist" to "\ud83e\uddb7",
        "Pharmacy" to "\ud83d\udc8a",
        "Laboratory" to "\ud83d\udd2c",
        "ImagingCenter" to "\ud83d\udd2c",
        "VaccinationCenter" to "\ud83d\udc89",
        "ChildrenHospital" to "\ud83d\udc76",
        "WomenHospital" to "\ud83d\udc69",
        "HeartHospital" to "\u2764\ufe0f",
        "Clinic" to "\ud83c\udfe5",
        "PsychiatricHospital" to "\ud83e\udde0",
        "RehabCenter" to "\ud83e\udd15",
        "DentalClinic" to "\ud83e\uddb7",
        "EyeHospital" to "\ud83d\udc41\ufe0f",

        // خودرو
        "Car" to "\ud83d\ude97",
        "BuyCar" to "\ud83d\ude99",
        "SellCar" to "\ud83d\ude97",
        "RentCar" to "\ud83d\ude98",
        "RepairShop" to "\ud83d\udd27",
        "CarWash" to "\ud83d\udebf",
        "GasStation" to "\u26fd",
        "SpareParts" to "\u2699\ufe0f",
        "CarInsurance" to "\ud83d\udcc4",
        "PaintBody" to "\ud83c\udfa8",
        "RentWithDriver" to "\ud83d\ude96",
        "ElectricCar" to "\ud83d\udd0c",
        "Parking" to "\ud83c\udd7f\ufe0f",
        "RoadService" to "\ud83d\udee3\ufe0f",
        "CarTransport" to "\ud83d\ude9b",
        "CarExpertise" to "\ud83d\udccb",
        "Battery" to "\ud83d\udd0b",
        "OilChange" to "\ud83d\udee2\ufe0f",
        "TireService" to "\ud83d\udede",
        "NaturalGas" to "\u26fd",

        // بانک
        "Bank" to "\ud83c\udfe6",
        "MellatBank" to "\ud83c\udfe6",
        "MelliBank" to "\ud83c\udfe6",
        "SaderatBank" to "\ud83c\udfe6",
        "SepahBank" to "\ud83c\udfe6",
        "TejaratBank" to "\ud83c\udfe6",
        "MaskanBank" to "\ud83c\udfe6",
        "ParsianBank" to "\ud83c\udfe6",
        "PasargadBank" to "\ud83c\udfe6",
        "SamanBank" to "\ud83c\udfe6",
        "SinaBank" to "\ud83c\udfe6",
        "AyandehBank" to "\ud83c\udfe6",
        "DeyBank" to "\ud83c\udfe6",
        "EghtesadNovinBank" to "\ud83c\udfe6",
        "GhavaminBank" to "\ud83c\udfe6",
        "KarafarinBank" to "\ud83c\udfe6",
        "KeshavarziBank" to "\ud83c\udfe6",
        "ShahrBank" to "\ud83c\udfe6",
        "Insurance" to "\ud83d\udccb",
        "CurrencyExchange" to "\ud83d\udcb1",

        // آرایشگاه
        "Barbershop" to "\ud83d\udc88",
        "MensHaircut" to "\ud83d\udc87\u200d\u2642\ufe0f",
        "WomensHairSalon" to "\ud83d\udc87\u200d\u2640\ufe0f",
        "BeautySalon" to "\ud83d\udc85",
        "Makeup" to "\ud83d\udc84",
        "Nail" to "\ud83d\udc85",
        "Skincare" to "\ud83e\uddf4",
        "BridalServices" to "\ud83d\udc70",
        "HairTreatment" to "\ud83d\udc86",
        "Threading" to "\u2702\ufe0f",
        "ChildrenHaircut" to "\ud83d\udc76",
        "Tattoo" to "\ud83c\udfa8",
        "Massage" to "\ud83d\udc86",
        "LaserHairRemoval" to "\u26a1",

        // آموزشی
        "School" to "\ud83c\udfeb",
        "ElementarySchool" to "\ud83c\udfeb",
        "MiddleSchool" to "\ud83c\udfeb",
        "HighSchool" to "\ud83c\udfeb",
        "GiftedSchool" to "\ud83c\udf93",
        "InternationalSchool" to "\ud83c\udf0d",
        "SpecialSchool" to "\ud83d\udc65",
        "VocationalSchool" to "\ud83d\udd27",
        "PreSchool" to "\ud83c\udfa8",
        "NonProfitSchool" to "\ud83e\udd1d",
        "SampleSchool" to "\ud83d\udcda",
        "University" to "\ud83c\udf93",
        "PublicUniversity" to "\ud83c\udf93",
        "AzadUniversity" to "\ud83c\udf93",
        "PayamNoorUniversity" to "\ud83c\udf93",
        "TechnicalCollege" to "\ud83d\udd27",
        "MedicalUniversity" to "\u2695\ufe0f",
        "ArtUniversity" to "\ud83c\udfa8",
        "TeacherTraining" to "\ud83d\udc68\u200d\ud83c\udfeb",
        "PoliceUniversity" to "\ud83d\udc6e",
        "MilitaryUniversity" to "\ud83c\udf96\ufe0f",
        "NonProfitUniversity" to "\ud83e\udd1d",
        "AppliedScience" to "\ud83d\udd2c",
        "Library" to "\ud83d\udcda",
        "TrainingCenter" to "\ud83d\udcda",
        "LanguageSchool" to "\ud83d\udde3\ufe0f",
        "MusicSchool" to "\ud83c\udfb5",
        "ArtSchool" to "\ud83c\udfa8",
        "ComputerSchool" to "\ud83d\udcbb",
        "CookingSchool" to "\ud83d\udc68\u200d\ud83c\udf73",
        "BeautySchool" to "\ud83d\udc84",
        "TailoringSchool" to "\ud83e\uddf5",
        "AccountingSchool" to "\ud83d\udcca",
        "DrivingSchool" to "\ud83d\ude97",
        "TechnicalSchool" to "\ud83d\udd27",
        "PhotographySchool" to "\ud83d\udcf8",
        "BusinessSchool" to "\ud83d\udcbc",

        // ورزش
        "Gym" to "\ud83d\udcaa",
        "MenBodyBuilding" to "\ud83d\udcaa",
        "WomenBodyBuilding" to "\ud83c\udfcb\ufe0f\u200d\u2640\ufe0f",
        "Aerobic" to "\ud83e\udd38\u200d\u2640\ufe0f",
        "CrossFit" to "\ud83c\udfcb\ufe0f",
        "Yoga" to "\ud83e\uddd8\u200d\u2640\ufe0f",
        "MartialArts" to "\ud83e\udd4b",
        "SwimmingGym" to "\ud83c\udfca",
        "Pilates" to "\ud83e\uddd8",
        "PersonalTraining" to "\ud83d\udc65",
        "Zumba" to "\ud83d\udc83",
        "FootballSchool" to "\u26bd",
        "SwimmingPool" to "\ud83c\udfca",
        "Stadium" to "\ud83c\udfdf\ufe0f",

        // تفریحی
        "Park" to "\ud83c\udf33",
        "Zoo" to "\ud83e\udd81",
        "Beach" to "\ud83c\udfd6\ufe0f",
        "Cinema" to "\ud83c\udfac",
        "Theater" to "\ud83c\udfad",
        "Museum" to "\ud83c\udfdb\ufe0f",
        "AmusementPark" to "\ud83c\udfa1",
        "BotanicalGarden" to "\ud83c\udf3a",
        "Aquarium" to "\ud83d\udc20",
        "WaterPark" to "\ud83d\udca6",
        "Playground" to "\ud83c\udfaa",
        "CampingSite" to "\u26fa",
        "NightClub" to "\ud83c\udf89",
        "Entertainment" to "\ud83c\udfae",
        "PhotoSpot" to "\ud83d\udcf8",

        // حمل و نقل
        "Metro" to "\ud83d\ude87",
        "BusStation" to "\ud83d\ude8c",
        "TrainStation" to "\ud83d\ude82",
        "Airport" to "\u2708\ufe0f",
        "Port" to "\ud83d\udea2",
        "Motorcycle" to "\ud83c\udfcd\ufe0f",
        "Bicycle" to "\ud83d\udeb2",
        "Taxi" to "\ud83d\ude95",
        "CargoTransport" to "\ud83d\ude9b",
        "MovingServices" to "\ud83d\ude9a",
        "CourierService" to "\ud83d\udce6",
        "Tipax" to "\ud83d\udcec",

        // امنیت
        "Police" to "\ud83d\udc6e",
        "Police110" to "\ud83d\udc6e",
        "PolicePlus10" to "\ud83d\udc6e",
        "TrafficPolice" to "\ud83d\ude93",
        "CriminalPolice" to "\ud83d\udd75\ufe0f",
        "PreventivePolice" to "\ud83d\udee1\ufe0f",
        "AirportPolice" to "\u2708\ufe0f",
        "CyberPolice" to "\ud83d\udcbb",
        "DrugPolice" to "\ud83d\udc8a",
        "ImmigrationPolice" to "\ud83d\udec2",
        "PublicPlacesPolice" to "\ud83d\udc6e",
        "BorderPolice" to "\ud83d\uddfa\ufe0f",

        // اداری
        "PostOffice" to "\ud83d\udcec",
        "Court" to "\u2696\ufe0f",
        "Embassy" to "\ud83c\udfdb\ufe0f",
        "Municipality" to "\ud83c\udfdb\ufe0f",
        "GovernmentOffices" to "\ud83c\udfdb\ufe0f",
        "RegistrationOffice" to "\ud83d\udcdd",
        "TelecomCenter" to "\ud83d\udce1",
        "WaterOffice" to "\ud83d\udca7",
        "GasOffice" to "\u26fd",
        "ElectricityOffice" to "\u26a1",
        "LaborOffice" to "\ud83d\udc77",
        "InsuranceOffice" to "\ud83d\udccb",
        "PassportOffice" to "\ud83d\udec2",
        "MilitaryService" to "\ud83c\udf96\ufe0f",
        "DeedRegistry" to "\ud83d\udcdc",
        "GovernmentCounter" to "\ud83c\udfe2",
        "TaxOffice" to "\ud83d\udcb0",
        "NotaryOffice" to "\ud83d\udcdd",

        // مسکن
        "Apartment" to "\ud83c\udfe2",
        "Studio" to "\ud83c\udfe0",
        "PrePurchase" to "\ud83c\udfd7\ufe0f",
        "Townhouse" to "\ud83c\udfd8\ufe0f",
        "Villa" to "\ud83c\udfe1",
        "Penthouse" to "\ud83c\udfd9\ufe0f",

        // تجاری
        "Shop" to "\ud83d\udecd\ufe0f",
        "Office" to "\ud83c\udfe2",
        "ShoppingMall" to "\ud83d\udecd\ufe0f",

        // خوارباری
        "Supermarket" to "\ud83c\udfea",
        "FruitShop" to "\ud83c\udf4e",
        "Butcher" to "\ud83e\udd69",
        "PoultrySeafood" to "\ud83d\udc1f",
        "Confectionery" to "\ud83c\udf6a",
        "NutShop" to "\ud83e\udd5c",
        "JewelryGold" to "\ud83d\udc8e",
        "Toys" to "\ud83e\uddf8",
        "Florist" to "\ud83d\udc90",
        "PetShop" to "\ud83d\udc3e",
        "Stationery" to "\ud83d\udcda",
        "Bedding" to "\ud83d\udecf\ufe0f",
        "Cosmetics" to "\ud83d\udc84",
        "HomeAppliances" to "\ud83c\udfe0",
        "MusicalInstruments" to "\ud83c\udfb8",
        "SportsEquipment" to "\u26bd",
        "Tobacco" to "\ud83d\udeac",
        "DoorWindow" to "\ud83d\udeaa",
        "GlassMirror" to "\ud83e\ude9e",
        "CurtainShop" to "\ud83c\udfaa",
        "ToolShop" to "\ud83d\udd27",
        "WatchRepair" to "\u231a",

        // خدمات ساختمانی و فنی
        "BuildingMaterials" to "\ud83c\udfd7\ufe0f",
        "Plastic" to "\u267b\ufe0f",
        "ElectricalServices" to "\u26a1",
        "Locksmith" to "\ud83d\udd11",
        "ComputerServices" to "\ud83d\udcbb",
        "MobileServices" to "\ud83d\udcf1",
        "CleaningServices" to "\ud83e\uddf9",
        "PlumbingServices" to "\ud83d\udd27",
        "SecurityCamera" to "\ud83d\udcf9",
        "VideoIntercom" to "\ud83d\udd0a",
        "WaterPurification" to "\ud83d\udca7",
        "Elevator" to "\ud83d\uded7",
        "FurnitureCleaning" to "\ud83d\udecb\ufe0f",
        "BuildingRenovation" to "\ud83c\udfd7\ufe0f",
        "Waterproofing" to "\ud83d\udca7",
        "BuildingPainter" to "\ud83c\udfa8",
        "CabinetDesign" to "\ud83e\ude91",
        "DryCleaners" to "\ud83d\udc54",
        "VegetableCleaning" to "\ud83e\udd6c",
        "ElectronicServices" to "\ud83d\udd0c",

        // مذهبی
        "Mosque" to "\ud83d\udd4c",
        "Hosseinieh" to "\ud83d\udd4c",

        "Lawyer" to "\u2696\ufe0f",
        "LegalServices" to "\u2696\ufe0f",
        "Residency" to "\ud83d\udcc4",

        "NewsGeneral" to "\ud83d\udcf0",
        "NewsEconomic" to "\ud83d\udcc8",
        "NewsPolitical" to "\ud83c\udfdb\ufe0f",
        "NewsSports" to "\u26bd",
        "NewsCultural" to "\ud83c\udfad",
        "NewsSocial" to "\ud83d\udc65",
        "NewsTechnology" to "\ud83d\udcbb",
        "NewsInternational" to "\ud83c\udf0d",
        "NewsRealEstate" to "\ud83c\udfd8\ufe0f",
        "NewsRecreation" to "\ud83c\udfaf",
        "NewsAccommodation" to "\ud83c\udfe0",
        "NewsCommercial" to "\ud83c\udfe2",
        "News" to "\ud83d\udcf0",

        "RealEstate" to "\ud83c\udfd8\ufe0f",
        "Buy" to "\ud83c\udfe0",
        "Sell" to "\ud83d\udcb0",
        "Rent" to "\ud83d\udd11",
        "PreBuy" to "\ud83d\udccb",
        "Shop" to "\ud83c\udfea",
        "Office" to "\ud83c\udfe2",

        "EventServices" to "\ud83c\udf89",
        "TravelAgency" to "\u2708\ufe0f",
        "GameNet" to "\ud83c\udfae",
        "CafeNet" to "\ud83d\udcbb",
        "Exhibition" to "\ud83c\udfaa",
        "ConventionCenter" to "\ud83c\udfe2",
        "Event" to "\ud83d\udcc5",
        "SignMaking" to "\ud83c\udfa8",
        "Stamp" to "\ud83d\udcdc",
        "Image" to "\ud83d\uddbc\ufe0f",
        "Map" to "\ud83d\uddfa\ufe0f",
        "HistoricalSite" to "\ud83c\udfdb\ufe0f",
        "Favorites" to "\u2b50",
        "Cafe" to "\u2615",
        "HerbalShop" to "\ud83c\udf3f",
        "Optician" to "\ud83d\udc53",
        "SausageShop" to "\ud83c\udf2d",
        "HomeService" to "\ud83c\udfe0",
        "Hotel" to "\ud83c\udfe8",
        "SwimmingGym" to "\ud83c\udfca\u200d\u2642\ufe0f",
        "PreBuy" to "\ud83d\udccb",
        "Appfolders" to "\ud83d\udcf1",
        "HomeService" to "\ud83c\udfe0",
        "VegetableCleaning" to "\ud83e\udd6c",
        "LegalServices" to "\u2696\ufe0f",
        "ElectronicServices" to "\ud83d\udd0c",
        "CurtainShop" to "\ud83c\udfaa",
        "BuildingMaterials" to "\ud83c\udfd7\ufe0f",
        "BuildingRenovation" to "\ud83c\udfd7\ufe0f",
        "Battery" to "\ud83d\udd0b",
        "OilChange" to "\ud83d\udee2\ufe0f",
        "TireService" to "\ud83d\udede",
        "ToolShop" to "\ud83d\udd27",
        "NaturalGas" to "\u26fd",
        "SausageShop" to "\ud83c\udf2d",
        "WatchRepair" to "\u231a",
        "HerbalShop" to "\ud83c\udf3f",
        "DubaiAppUpdate" to "\ud83d\udcf1",
        "CarExpertise" to "\ud83d\udccb",
        "TelecomCenter" to "\ud83d\udce1",
        "Elevator" to "\ud83d\uded7",
        "Plastic" to "\u267b\ufe0f",
        "MovingServices" to "\ud83d\ude9a",
        "ComputerServices" to "\ud83d\udcbb",
        "MobileServices" to "\ud83d\udcf1",
        "FurnitureCleaning" to "\ud83d\udecb\ufe0f",
        "EventServices" to "\ud83c\udf89",
        "Waterproofing" to "\ud83d\udca7",
        "DoorWindow" to "\ud83d\udeaa",
        "RentCarUpdate" to "\ud83d\ude97",
        "DubaiAppUpdate" to "\ud83c\udf06",
        "Appfolders" to "\ud83d\udcf1",
        "AA" to "\ud83c\udd70\ufe0f",
        "BB" to "\ud83c\udd71\ufe0f",
        "CC" to "\u00a9\ufe0f",
        "VV" to "\u2705",
        "GG" to "\ud83c\udfae",
        "HH" to "\u2653",
        "RR" to "\u00ae\ufe0f",
        "YY" to "\u2b55",
        "EE" to "\ud83d\udce7",
        "DentalClinic" to "\ud83e\uddb7",
        "Clinic" to "\ud83c\udfe5",
        "PsychiatricHospital" to "\ud83e\udde0",
        "RehabCenter" to "\ud83e\udd15",
        "EyeHospital" to "\ud83d\udc41\ufe0f",

        // آیکون پیش‌فرض
        "default" to "\ud83d\udccd"
    )

    /**
     * Returns a new 150 px wide ARGB_8888 bitmap that the caller owns. Its height is 150 with no
     * label, 203 with a one-line label and 236 with a two-line label. An unknown category gets the
     * "default" glyph, and the !! there depends on that key staying in the table. All sizes are
     * raw pixels; nothing here scales them by screen density.
     */
    fun createCustomMarker(context: Context, category: String, label: String = ""): Bitmap {
        // The pin triangle and outer circle share this gray; bgColor fills both the inner disc and
        // the label box.
        val pinColor = Color.parseColor("#808080")
        val bgColor = Color.WHITE

        // The same padding adds 20 to the extra height and, multiplied by 1.2, adds 24 to the
        // label box width.
        val padding = 20
        val labelFontSize = 26.4f
        val iconFontSize = 39.24f
        // pinWidth is both the bitmap width and the height of the area above any label; the circle
        // geometry below is derived from it.
        val pinWidth = 150f
        // This is the y of the triangle tip, 5 px below the label box top at 130, so the box
        // covers the very tip when a label is drawn.
        val pinHeight = 135f
        val cornerRadius = 8f

        // تعیین آیکون بر اساس دسته
        val iconText = categoryIcons[category] ?: categoryIcons["default"]!!

        // This must match labelPaint in size, typeface and weight. The one-or-two-line decision
        // made here has to agree with isTwoLines below, or the bitmap height will not fit the box
        // that gets drawn.
        val textPaintForMeasure = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.parseColor("#800080")
            textSize = labelFontSize
            typeface = Typeface.DEFAULT_BOLD
        }

        // ✅ اگر لیبل داریم اما بلند شده، فقط ارتفاع رو بیشتر کنیم
        val extraHeight = if (label.isNotEmpty()) {
            // Labels wider than 150 * 0.7 = 105 px are treated as two lines.
            val width = textPaintForMeasure.measureText(label)
            val lines = if (width > pinWidth * 0.7f) 2 else 1
            // Gives 2 * 33 + 20 = 86 extra px for two lines, or 1 * 33 + 20 = 53 for one line.
            lines * 33 + padding
        } else 0

        // Width 150, height 150 plus the extra; toInt only drops a fraction here, since both terms
        // are whole numbers.
        val bitmap = Bitmap.createBitmap(
            pinWidth.toInt(),
            (pinWidth + extraHeight).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        // With pinWidth 150: centerX is 75, the circle radius is 37.5, and topY is about 68.18,
        // which is both the circle center and the triangle base line.
        val centerX = pinWidth / 2
        val circleRadius = pinWidth / 4
        val topY = pinWidth / 2.2f

        // مثلث پایین
        val trianglePath = Path().apply {
            // The tip is at (75, 135) and the base corners are at (45, 68.18) and (105, 68.18).
            // That base lies 30 px either side of the center, inside the 37.5 px circle, so the
            // circle drawn next hides it.
            moveTo(centerX, pinHeight)
            lineTo(centerX - circleRadius * 0.8f, topY)
            lineTo(centerX + circleRadius * 0.8f, topY)
            close()
        }

        val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = pinColor
            // Blur radius 7.2 with a 2.4 px downward offset in translucent black. The triangle and
            // the outer circle share this paint, so both cast the same shadow.
            setShadowLayer(7.2f, 0f, 2.4f, Color.argb(70, 0, 0, 0))
        }
        // The triangle goes down first so the circle covers its flat base and the two read as one
        // shape.
        canvas.drawPath(trianglePath, pinPaint)

        // پس‌زمینه دایره‌ای
        canvas.drawCircle(
            centerX,
            topY,
            circleRadius,
            pinPaint
        )

        val circleBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = bgColor
            // A lighter shadow than the pin's gives the white disc a slight raised edge against
            // the gray circle.
            setShadowLayer(4.8f, 0f, 1.2f, Color.argb(60, 0, 0, 0))
        }
        // Radius 32.7 inside the 37.5 gray circle leaves a gray ring 4.8 px wide.
        canvas.drawCircle(
            centerX,
            topY,
            32.7f,
            circleBgPaint
        )

        // رسم آیکون
        val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.BLACK
            // No typeface is set, so the default one renders the glyph.
            textSize = iconFontSize
        }
        // getTextBounds reports the glyph box relative to the baseline, with top negative.
        // Subtracting the box's midpoint puts the glyph's visual center on topY. For example, top
        // -36 and bottom 4 give a midpoint of -16, so the baseline lands at about 84.18.
        val iconBounds = Rect()
        iconPaint.getTextBounds(iconText, 0, iconText.length, iconBounds)
        val iconY = topY - (iconBounds.top + iconBounds.bottom) / 2f
        canvas.drawText(iconText, centerX, iconY, iconPaint)

        // رسم لیبل
        if (label.isNotEmpty()) {
            // Same settings as textPaintForMeasure, so the width measured here equals the one used
            // to size the bitmap.
            val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.CENTER
                color = Color.parseColor("#800080")
                textSize = labelFontSize
                typeface = Typeface.DEFAULT_BOLD
            }
            val textWidth = labelPaint.measureText(label)
            // Recomputed with the same 105 px threshold; a label of 120 px, for example, is two
            // lines both here and in extraHeight.
            val isTwoLines = textWidth > pinWidth * 0.7f

            // عرض باکس متن (اطراف گرد)
            val labelWidth = min(textWidth + padding * 1.2f, pinWidth * 0.95f)
            val labelBgPaint = Paint().apply {
                color = bgColor
                style = Paint.Style.FILL
                setShadowLayer(3f, 0f, 1f, Color.argb(40, 0, 0, 0))
            }
            // labelWidth is min(textWidth + 24, 142.5). A text width of 80 gives 104, so the box
            // runs from x 23 to 127. Any text of 118.5 px or more is capped at 142.5, which starts
            // the box at 3.75.
            val startX = (pinWidth - labelWidth) / 2
            val endX = startX + labelWidth
            // The box top is fixed at 130 whatever the label length; only its height changes.
            val boxTop = 130f
            // The box bottom is 168 for one line or 195 for two. That leaves 35 or 41 px of bitmap
            // below it for the shadow.
            val boxBottom = boxTop + (if (isTwoLines) 65f else 38f)
            val rect = RectF(startX, boxTop, endX, boxBottom)
            // Both corner radii are 8 px.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, labelBgPaint)

            // متن
            if (isTwoLines && label.length > 4) {
                // The code looks for the first space at or after middle - 3 and accepts it only if
                // it is at most middle + 3; otherwise it splits exactly at middle, which may cut a
                // word. For example, "Central Park Cafe" has length 17 and middle 8; the search
                // from index 5 finds the space at 7, which is at most 11, so the split falls at 7.
                // A start index of -1, reached when the length is 5, is treated as 0 by the
                // search.
                val middle = label.length / 2
                val splitIndex = label.indexOf(" ", middle - 3, false)
                val splitPos = if (splitIndex != -1 && splitIndex <= middle + 3) splitIndex else middle

                // line1 ends just before the chosen space; trim removes that space from the front
                // of line2. In the example the lines are "Central" and "Park Cafe".
                val line1 = label.substring(0, splitPos)
                val line2 = label.substring(splitPos).trim()

                // Baselines at 157 and 185 keep both lines inside the 130–195 box.
                canvas.drawText(line1, centerX, boxTop + 27f, labelPaint)
                canvas.drawText(line2, centerX, boxTop + 55f, labelPaint)
            } else {
                // This branch also handles two-line-wide labels of four or fewer characters, which
                // stay on one line. The baseline at 162 sits inside the 130–168 one-line box.
                canvas.drawText(label, centerX, boxTop + 32f, labelPaint)
            }
        }

        return bitmap
    }

    /**
     * Draws a category glyph sized from circleRadius with its visual center on (centerX, centerY),
     * using the same bounds-midpoint centering as the marker icon.
     */
    private fun drawFallbackIcon(canvas: Canvas, centerX: Float, centerY: Float, circleRadius: Float, category: String) {
        val iconText = categoryIcons[category] ?: categoryIcons["ماشین"]!!
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.BLACK
            // The glyph size follows the circle; a radius of 37.5 gives a text size of 45.
            textSize = circleRadius * 1.2f
            typeface = Typeface.DEFAULT
        }

        val textBounds = Rect()
        textPaint.getTextBounds(iconText, 0, iconText.length, textBounds)
        // The midpoint of the bounds is subtracted so the drawn glyph's middle, not its baseline,
        // sits on centerY.
        val textY = centerY - (textBounds.top + textBounds.bottom) / 2f
        canvas.drawText(iconText, centerX, textY, textPaint)
    }

    /**
     * Scales the source so it covers targetWidth × targetHeight, then crops the overflow equally
     * from both sides. For example, 400 × 200 into 100 × 100 uses scale max(0.25, 0.5) = 0.5,
     * giving 200 × 100. That is then shifted left by 50, so the middle 100 columns remain.
     */
    private fun scaleCenterCrop(original: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val width = original.width
        val height = original.height
        // Taking the larger ratio makes both scaled sides at least the target, apart from
        // truncation, so no empty border remains; the smaller ratio would fit the image inside
        // instead.
        val scale = max(targetWidth.toFloat() / width, targetHeight.toFloat() / height)
        val scaledWidth = (width * scale).toInt()
        val scaledHeight = (height * scale).toInt()
        val scaled = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true)
        // Offsets are half the overflow, using integer division, clamped at 0 so the image is
        // never shifted right or down.
        val x = max((scaledWidth - targetWidth) / 2, 0)
        val y = max((scaledHeight - targetHeight) / 2, 0)
        val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Drawing at negative offsets moves the overflow outside the output canvas, which clips
        // it.
        canvas.drawBitmap(scaled, -x.toFloat(), -y.toFloat(), null)
        // createScaledBitmap can return the source itself when the size is unchanged. The check
        // recycles only a separate intermediate bitmap, never the caller's.
        if (scaled != original && scaled != output) scaled.recycle()
        // The result is always exactly targetWidth × targetHeight, and the caller owns it.
        return output
    }
}
