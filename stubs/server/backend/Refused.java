package backend;

/** A refusal of an older-backend call: it is answered as oldFail with this message (Backend.oldRoute). */
class Refused extends Exception {

    Refused(String message) {
        super(message);
    }
}
