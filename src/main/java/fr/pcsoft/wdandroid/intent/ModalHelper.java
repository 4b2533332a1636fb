package fr.pcsoft.wdandroid.intent;

/**
 * Attente modale des dialogues ouverts par les intents : celle de DialogHelper.
 */
class ModalHelper extends DialogHelper {
}
