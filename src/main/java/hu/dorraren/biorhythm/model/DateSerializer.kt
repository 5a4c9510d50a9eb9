package hu.dorraren.biorhythm.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A LocalDate serializer for kotlinx.serializer to allow us to serialize java.time.LocalDate
 */
@OptIn(InternalSerializationApi::class)
class DateSerializer : KSerializer<LocalDate> {
   /**
    * ISO_LOCAL_DATE writes and reads the yyyy-MM-dd form.
    */
   private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

   /**
    * A string primitive: the date travels as a single string, not a structure.
    */
   override val descriptor: SerialDescriptor =
      PrimitiveSerialDescriptor("java.time.LocalDate", PrimitiveKind.STRING)

   override fun serialize(encoder: Encoder, value: LocalDate) {
      val string = value.format(formatter)
      encoder.encodeString(string)
   }

   override fun deserialize(decoder: Decoder): LocalDate {
      // Text not in yyyy-MM-dd form throws DateTimeParseException.
      return LocalDate.parse(decoder.decodeString(), formatter)
   }
}
