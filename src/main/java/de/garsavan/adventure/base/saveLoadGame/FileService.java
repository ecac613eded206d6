/*
 * Saves a list of objects as one Java-serialized object in a private file on Android internal
 * storage, and reads it back. Saving first overwrites the file with a serialized null through
 * deleteSavegame, so a deleted save is a file holding null. For that reason loadGameExists reads
 * the content instead of testing whether the file exists. No method throws: on errors, save and
 * delete return false, load returns null and loadGameExists returns false.
 */
package de.garsavan.adventure.base.saveLoadGame;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class FileService {

    /**
     * Every method uses this single file name in the app's private files directory.
     */
    private final static String GAME_ELEMENTS_FILENAME = "gameEngine";

    public static boolean saveToInternalStorage(Context context, List<Object> results) {
        // Its result is ignored. If the write below then fails, the previous save is already
        // replaced by null.
        deleteSavegame(context);

        FileOutputStream fos = null;
        ObjectOutputStream os = null;

        try {

            // MODE_PRIVATE replaces any existing file and keeps it readable only by this app.
            fos = context.openFileOutput(GAME_ELEMENTS_FILENAME,
                    Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            // Each list element must be Serializable; otherwise writeObject throws an IOException,
            // which is caught below and leads to false.
            os.writeObject(results);
            os.flush();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
        finally {
            // Closing the ObjectOutputStream also closes fos, so the second close has nothing left
            // to do. The finally block still runs after the return in try.
            try {
                if (os != null)
                    os.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * The cast from readObject cannot be checked against the element type, so the warning is
     * suppressed.
     */
    @SuppressWarnings({ "unchecked", "resource" })
    public static List<Object> loadFromInternalStorage(Context context) {

        FileInputStream inputStream = null;
        List<Object> list = null;
        ObjectInputStream is = null;

        try {

            inputStream = context.openFileInput(GAME_ELEMENTS_FILENAME);
            is = new ObjectInputStream(inputStream);
            // A save written by deleteSavegame comes back as a null list. Elements are not
            // checked, so callers must cast them themselves.
            list = (List<Object>) is.readObject();
            return list;

        } catch (FileNotFoundException e) {
            // no savegame available
        } catch (StreamCorruptedException e) {
            // savegame unreadable
        } catch (IOException e) {
            // savegame unreadable
        } catch (ClassNotFoundException e) {
            // savegame unreadable
        }
        finally {
            try {
                if (is != null)
                    is.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Writes a null reference instead of removing the file, so the file stays but no longer holds
     * a game.
     */
    public static boolean deleteSavegame(Context context) {
        FileOutputStream fos = null;
        ObjectOutputStream os = null;

        try {

            fos = context.openFileOutput(GAME_ELEMENTS_FILENAME,
                    Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(null);
            os.flush();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
        finally {
            try {
                if (os != null)
                    os.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Deserializes the whole stored object just to test it, so it costs as much as a full load.
     */
    public static boolean loadGameExists(Context context) {
        FileInputStream inputStream = null;
        ObjectInputStream is = null;

        try {

            inputStream = context.openFileInput(GAME_ELEMENTS_FILENAME);
            is = new ObjectInputStream(inputStream);
            Object o = is.readObject();
            // A file written by deleteSavegame reads back as null and gives false, the same as a
            // missing file.
            if(o != null) {
                return true;
            }

        } catch (FileNotFoundException e) {
            // loadGame file does not exists
        } catch (StreamCorruptedException e) {
            // savegame unreadable
        } catch (IOException e) {
            // savegame unreadable
        } catch (ClassNotFoundException e) {
            // savegame unreadable
        }
        finally {
            try {
                if (is != null)
                    is.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
